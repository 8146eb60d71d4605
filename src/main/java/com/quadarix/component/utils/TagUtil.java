/*
 * Shows a corner tag on a TextView by setting its text and a rounded background filled with a
 * colour read from a hex string. setTagBg normalises the colour through processColor, falls back
 * to a resource colour if parsing fails, and builds the background with buildBg.
 */
package com.quadarix.component.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadarix.activity.R;

/**
 * 视频有角标和背景色，取角标字符，和背景色（色号字符串）来显示。
 */
public class TagUtil {

    /**
     * Prefix for bare six-digit colours; BF is the alpha byte giving about 75 percent opacity.
     */
    private static final String ALPHA75 = "#BF";


    private TagUtil(){}

    /**
     * 角标背景色
     */
    public static  void setTagBg(TextView textView,String mark_title,String mark_bg){
        if(textView!=null){
            if(!TextUtils.isEmpty(mark_bg)){
                //添加透明度，一般色号不含有透明度，长度为6，透明度75%
                mark_bg = processColor(mark_bg);
            }
            // A null or empty title only hides the view, leaving its text and background as they
            // were.
            if(TextUtils.isEmpty(mark_title)){
                textView.setVisibility(View.GONE);
            }else{
                if(textView.getVisibility()!= View.VISIBLE){
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setText(mark_title);
                Resources resources = textView.getResources();
                //默认颜色,当没有设置背景色或者背景色解析失败时使用
                int defalutColor = resources.getColor(R.color.tag_defalut_color);
                int bgColor = defalutColor;
                // Color.parseColor throws for null, empty or malformed input, so a missing
                // background, or an eight-character value without a leading #, keeps the default
                // colour.
                try {
                    bgColor = Color.parseColor(mark_bg);
                } catch (Exception e) {
                    //do nothing
                }
                textView.setBackgroundDrawable(buildBg(bgColor,textView.getResources().getDimension(R.dimen.corner_radius_zie)));
            }
        }
    }

    /**
     * FF0000 and #FF0000 both become #BFFF0000; an already prefixed #80FF0000, or a string of any
     * other length, is returned unchanged.
     */
    private static String processColor(String mark_bg) {
        if(!mark_bg.contains("#")){
            //不含#的6位色号
            if(mark_bg.length() == 6){
                mark_bg = ALPHA75 + mark_bg;
            }
        }else{
            if(mark_bg.length() == 7){
                mark_bg=mark_bg.replace("#", "");
                mark_bg = ALPHA75 + mark_bg;
            }
        }
        return mark_bg;
    }

    private static final int NOT_ALPHA_LENGTH = 6;

    /**
     * 绘制带有透明色和圆角的背景图片
     * @param backgroundColor 包含透明度的色值
     * @param corner 圆角半径
     */
    public static ShapeDrawable buildBg(int backgroundColor, float corner){
        ShapeDrawable drawable = new ShapeDrawable();
        // RoundRectShape takes an x and a y radius for each of the four corners, so all eight
        // entries get the same value; a null inset leaves the shape filled.
        float [] radius = new float[8];
        for(int index=0;index<radius.length;++index){
            radius[index] = corner;
        }
        drawable.setShape(new RoundRectShape(radius,null,null));
        drawable.getPaint().setColor(backgroundColor);
        return drawable;
    }
}
