/*
 * Shows a schedule entry in a popup: a date line built from a repeat type and start and end times,
 * a plain remark and an HTML-formatted description. The constructor looks up the three text views
 * once and setInfo fills them, so the content view must contain tvDate, tvRemark and
 * tvShareMessage.
 */
package com.bravivia.sportsonline.popup;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class InfoPopup extends PopupWindow
{

	private View contentView;
    private TextView dateText;
    private TextView remarkText;
    private TextView descriptionText;
    private int repeatType;
    private String startTime;
    private String endTime;
    private String remark;
    private String description;

    public InfoPopup(View contentView1, int i, int j)
    {
        super(contentView1, i, j, true);
        repeatType = 0;
        startTime = "";
        endTime = "";
        remark = "";
        description = "";
        contentView = contentView1;
        // An empty background together with outside touch enabled lets touches outside the window
        // reach InfoOutsideTouchListener, which closes the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new InfoOutsideTouchListener(this));
        findViews();
    }

    private void findViews()
    {
        dateText = (TextView)contentView.findViewById(R.id.tvDate);
        remarkText = (TextView)contentView.findViewById(R.id.tvRemark);
        descriptionText = (TextView)contentView.findViewById(R.id.tvShareMessage);
    }

    /**
     * Arguments are, in order, repeat type, start, end, remark and description. Only repeat type 1
     * adds the fixed prefix: (1, "08:00", "09:00", ...) shows the prefix followed by "08:00 -
     * 09:00", while any other type shows just "08:00 - 09:00".
     */
    public void setInfo(int i, String s, String s1, String s2, String s3)
    {
        repeatType = i;
        startTime = s;
        endTime = s1;
        remark = s2;
        description = s3;
        String s5="";
        if(repeatType == 1)
            s5 = (new StringBuilder(String.valueOf(""))).append("每天 ").toString();
        String s4 = (new StringBuilder(String.valueOf(s5))).append(startTime).append(" - ").append(endTime).toString();
        dateText.setText(s4);
        remarkText.setText(remark);
        // The description is parsed as HTML, so tags in it are rendered rather than shown as text.
        descriptionText.setText(Html.fromHtml(description));
    }

}
