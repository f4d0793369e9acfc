/*
 * Renders a chat transcript in which each message's type picks one of four row layouts: sent text,
 * received text, received image and sent image. The message type doubles as the adapter view type,
 * so a recycled row always has the layout and holder fields its message needs. getView builds a
 * row and holder only for new rows, then setHolder fills in the content on every bind. Image rows
 * open a full-screen preview when tapped. msgList is public so callers can change the transcript
 * and then call notifyDataSetChanged.
 */
package cn.com.obnenex.ui.me.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.DsdMessage;

import com.github.library.bubbleview.BubbleTextView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = MessageAdapter.class.getSimpleName();

    public List<DsdMessage> msgList;
    private final LayoutInflater inflater;
    private final Activity activity;


    public MessageAdapter(Activity activity, List<DsdMessage> msgList) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.msgList = msgList;
    }


    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public DsdMessage getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView expects view types from 0 to getViewTypeCount minus 1, so message types have to
     * stay within 0 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        DsdMessage message = getItem(position);
        int type = message.getType();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Room is reserved for six types, while layouts exist only for types 0 to 3.
        return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DsdMessage msg = getItem(position);
        if (null == convertView) {
            // Creation and holder lookup happen once per row; because a recycled convertView has
            // the same type as this message, the tagged holder's fields match the layout.
            convertView = createViewByMessage(msg, position);
            holder = getHolder(msg, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolder(msg, holder);
        return convertView;
    }


    // Message types: 0 sent text, 1 received text, 2 received image, 3 sent image
    private View createViewByMessage(DsdMessage message, int position) {
        switch (message.getType()) {
            case 1:
                return inflater.inflate(R.layout.row_recive_message, null);
            case 2:
                return inflater.inflate(R.layout.row_recive_image, null);
            case 0:
                return inflater.inflate(R.layout.row_send_message, null);
            case 3:
                return inflater.inflate(R.layout.row_send_image, null);
            // Types other than 0 to 3 produce no row view here.
            default:
                return null;
        }
    }


    /**
     * Fills only the fields the chosen layout contains: text rows get tv_content and iv_icon, and
     * image rows get iv_icon and iv_image. For each type, setHolder touches only fields set here.
     */
    private ViewHolder getHolder(DsdMessage msg, View convertView) {
        ViewHolder holder = new ViewHolder();
        int type = msg.getType();
        switch (type) {
            case 1:
                holder.tv_content = (BubbleTextView) convertView.findViewById(R.id.tv_content);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                break;
            case 2:
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                break;
            case 0:
                holder.tv_content = (BubbleTextView) convertView.findViewById(R.id.tv_content);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                break;
            case 3:
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                break;
            default:
                break;
        }
        return holder;
    }

    private void setHolder(DsdMessage msg, ViewHolder holder) {
        // Login state and logo are read on every bind, so a changed logo appears on the next
        // redraw without rebuilding the adapter.
        Boolean isLogin = PreferenceManager.isLogin();
        String memberLogo = PreferenceManager.getMemberLogo();
        switch (msg.getType()) {
            // Received rows set only their content; their icon keeps whatever the layout defines.
            case 1:
                holder.tv_content.setText(msg.getContent());
                break;
            case 2:
                // For image types, the message content is passed to Glide as the image source.
                GlideImageManager.loadImageView(activity, msg.getContent(), holder.iv_image);
                clickToShowBigImage(holder.iv_image, msg);
                break;
            case 0:
                // The member's own logo appears beside sent messages only when logged in;
                // otherwise no icon load is requested.
                if (isLogin) {
                    GlideImageManager.loadImageView(activity, memberLogo, holder.iv_icon);
                }
                holder.tv_content.setText(msg.getContent());
                break;
            case 3:
                if (isLogin) {
                    GlideImageManager.loadImageView(activity, memberLogo, holder.iv_icon);
                }
                GlideImageManager.loadImageView(activity, msg.getContent(), holder.iv_image);
                clickToShowBigImage(holder.iv_image, msg);
                break;
            default:
                break;
        }
    }


    /**
     * 点击放大图片效果
     */
    private void clickToShowBigImage(final ImageView imageView, final DsdMessage msg) {
        // Each bind replaces the listener, so the preview always shows the message this row
        // currently holds.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView imageView = new ImageView(activity);
                // Every tap builds a new full-screen dialog holding a fresh ImageView that fills
                // it, and tapping that image dismisses the dialog.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                GlideImageManager.loadImageView(activity, msg.getContent(), imageView);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.addContentView(imageView, params);
                dialog.show();
            }
        });
    }

    /**
     * Static, so holders keep no reference to the adapter; fields that a row's layout does not use
     * stay null.
     */
    static class ViewHolder {
        BubbleTextView tv_content;
        ImageView iv_icon;
        ImageView iv_image;
    }


}
