// Stand-in for Tapsell's show options (ir.tapsell.sdk.TapsellShowOptions); the values are only kept.
package ir.tapsell.sdk;

public class TapsellShowOptions {
    private boolean backDisabled;
    private int rotationMode;
    private boolean showDialog;

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
