/*
 * Maps integer track-type, data-type and selection-reason codes to their constant names as text
 * for debug output. Each method is a standalone switch with no shared state, and any code not
 * listed yields an empty string rather than null.
 */
package com.dallero.sdk.player.view;

public class DebugNames {

  /* package */ static String trackTypeName(int type) {
    // Starts empty, so unlisted codes such as 5 or 10001 return "". Only the exact value 10000
    // gets the custom-base name.
    String name = "";
    switch (type) {
      case -1:
        name = "TRACK_TYPE_UNKNOWN";
        break;
      case 0:
        name = "TRACK_TYPE_DEFAULT";
        break;
      case 1:
        name = "TRACK_TYPE_AUDIO";
        break;
      case 2:
        name = "TRACK_TYPE_VIDEO";
        break;
      case 3:
        name = "TRACK_TYPE_TEXT";
        break;
      case 4:
        name = "TRACK_TYPE_METADATA";
        break;
      case 10000:
        name = "TRACK_TYPE_CUSTOM_BASE";
        break;
      default:
        break;
    }

    return name;
  }

  /* package */ static String dataTypeName(int type) {
    // Here 0 is the unknown code, and 1 to 5 plus 10000 are named; for example, 4 returns
    // "DATA_TYPE_MANIFEST".
    String name = "";
    switch (type) {
      case 0:
        name = "DATA_TYPE_UNKNOWN";
        break;
      case 1:
        name = "DATA_TYPE_MEDIA";
        break;
      case 2:
        name = "DATA_TYPE_MEDIA_INITIALIZATION";
        break;
      case 3:
        name = "DATA_TYPE_DRM";
        break;
      case 4:
        name = "DATA_TYPE_MANIFEST";
        break;
      case 5:
        name = "DATA_TYPE_TIME_SYNCHRONIZATION";
        break;
      case 10000:
        name = "DATA_TYPE_CUSTOM_BASE";
        break;
      default:
        break;
    }

    return name;
  }

  /* package */ static String selectionReasonName(int type) {
    // Codes 0 to 4 and 10000 are named; 5 falls to the default and returns an empty string.
    String name = "";
    switch (type) {
      case 0:
        name = "SELECTION_REASON_UNKNOWN";
        break;
      case 1:
        name = "SELECTION_REASON_INITIAL";
        break;
      case 2:
        name = "SELECTION_REASON_MANUAL";
        break;
      case 3:
        name = "SELECTION_REASON_ADAPTIVE";
        break;
      case 4:
        name = "SELECTION_REASON_TRICK_PLAY";
        break;
      case 10000:
        name = "SELECTION_REASON_CUSTOM_BASE";
        break;
      default:
        break;
    }

    return name;
  }

}
