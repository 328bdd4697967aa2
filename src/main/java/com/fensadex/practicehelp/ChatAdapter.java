package com.fensadex.practicehelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensadex.model.ChatMessage;

import java.util.List;

/**
 * Rows of the chat list, built in code. The student's own messages (side false) sit at the end
 * edge on one colour, the tutor's (side true) at the start edge on another. A text message shows
 * its text; an image message carries a Base64 JPEG, which is decoded and put into BitmapCache under
 * the row position, where Chat and ShowfullChat look it up. Each row holds the message view first
 * and the time under it.
 */
public class ChatAdapter extends BaseAdapter {

    private static final int OWN_COLOUR = Color.parseColor("#DCF8C6");
    private static final int TUTOR_COLOUR = Color.parseColor("#FFFFFF");

    private Context context;
    private List<ChatMessage> messages;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its owner's changes show after notifyDataSetChanged.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids are not stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        boolean tutor = message.getSide();

        // A new row each time: text and image rows differ in their views.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tutor rows sit at the start edge, the student's own rows at the end edge.
        row.setGravity(tutor ? Gravity.START : Gravity.END);
        int pad = dp(6);
        row.setPadding(pad, pad, pad, pad);

        View content;
        if (message.isText()) {
            TextView textView = new TextView(context);
            textView.setText(message.getText());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content = textView;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxWidth(dp(220));
            imageView.setMaxHeight(dp(220));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bitmap = imageAt(position, message.getText());
            // A null bitmap leaves the ImageView empty, but the row still shows its background and
            // time.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            content = imageView;
        }
        // Only the message view is coloured, not the whole row, so the colour wraps the content.
        content.setBackgroundColor(tutor ? TUTOR_COLOUR : OWN_COLOUR);
        content.setPadding(dp(10), dp(6), dp(10), dp(6));
        // Order matters: the message view must be child 0 and the time child 1. ChatTest reads the
        // image through getChildAt(0).
        row.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView timeView = new TextView(context);
        timeView.setText(message.getTime());
        timeView.setTextColor(Color.GRAY);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        row.addView(timeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return row;
    }

    /**
     * The bitmap for the row: from the store if this position was decoded before, else decoded
     * from the Base64 text and stored. null when the text is no decodable image.
     */
    private Bitmap imageAt(int position, String base64) {
        // A hit is returned without looking at base64, so a position keeps its first decoded
        // bitmap until the store evicts it or is emptied.
        Bitmap bitmap = BitmapCache.getInstance().getCache().get(position);
        if (bitmap != null) {
            return bitmap;
        }
        // With no text there is nothing to decode, and nothing is stored.
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray gives null for bytes that are not an image. That case is not stored,
            // so it is decoded again on the next getView.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Log.d("ChatAdapter", "not Base64 at row " + position);
            return null;
        }
        if (bitmap != null) {
            BitmapCache.getInstance().getCache().put(position, bitmap);
        }
        return bitmap;
    }

    private int dp(int value) {
        // Converts dp to pixels, e.g. 220 dp at density 1.5 gives 330 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
