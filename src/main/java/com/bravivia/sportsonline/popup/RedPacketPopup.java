/*
 * Popup offering a red packet, with open and close buttons, a message built from a title and an
 * envelope image that can spin. The constructor stores the position and title, loads the rotate
 * animation and wires the views, and the envelope starts hidden. Open only reports the position to
 * the listener, while close stops the spin, hides the envelope and dismisses. Between those,
 * showEnvelope and hideEnvelope let the caller drive the animation.
 */
package com.bravivia.sportsonline.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class RedPacketPopup extends PopupWindow implements android.view.View.OnClickListener
{
    private Context context;
    private View contentView;
    private ImageView closeButton;
    private ImageView openButton;
    private ImageView envelopeImage;
    private TextView messageText;
    private RotateAnimation spinAnimation;
    private int position;
    private String title;
    private RedPacketListener listener;
    
    public RedPacketPopup(Context context1, View view, int i, int j, int k, String s)
    {
    	super(view, i, j, true);
        position = 0;
        title = "";
        listener = null;
        context = context1;
        contentView = view;
        position = k;
        title = s;
        // The emotion_rotate resource must have a rotate animation at its root, or this cast
        // throws ClassCastException.
        spinAnimation = (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.emotion_rotate);
        initViews();
    }

    private void initViews()
    {
        openButton = (ImageView)contentView.findViewById(R.id.ivOpen);
        openButton.setOnClickListener(this);
        closeButton = (ImageView)contentView.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
        envelopeImage = (ImageView)contentView.findViewById(R.id.ivRedPacket);
        // Starts hidden so that showEnvelope's visibility check lets its first call start the
        // spin.
        if(envelopeImage.getVisibility() == View.VISIBLE)
            envelopeImage.setVisibility(View.INVISIBLE);
        messageText = (TextView)contentView.findViewById(R.id.tvShareMessage);
        // The title fills the single %s placeholder in the fixed message.
        messageText.setText(String.format("\u5b8c\u6210%s\n\u83b7\u5f97\u5600\u55d2\u7ea2\u5305", new Object[] {
            title
        }));
    }

    /**
     * The visibility check makes repeated calls harmless: the animation starts only when the
     * envelope was not already shown.
     */
    public void showEnvelope()
    {
        if(envelopeImage.getVisibility() != View.VISIBLE)
        {
            envelopeImage.startAnimation(spinAnimation);
            envelopeImage.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(RedPacketListener redpacketlistener)
    {
        listener = redpacketlistener;
    }

    public void hideEnvelope()
    {
        if(envelopeImage.getVisibility() == View.VISIBLE)
        {
            envelopeImage.clearAnimation();
            envelopeImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Open neither dismisses the popup nor shows the envelope, so the listener decides what
     * follows; with a null listener, open does nothing.
     */
    public void onClick(View view)
    {
        if (view != null)
        {
        	switch (view.getId())
        	{
	        	case R.id.ivClose:
	                hideEnvelope();
	                dismiss();
	                break;
	                
	           case R.id.ivOpen:
	                if(listener != null)
	                    listener.onOpen(position);
	                break;
        	}
        }
    }

}
