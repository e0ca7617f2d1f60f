/*
 * Shows an arithmetic expression as a horizontal row of child views, drawing each a/b token as a
 * stacked fraction. setText clears the row and maps full-width and other alternative symbols to
 * ASCII, with * becoming ×. It then either adds one plain TextView or passes the string to
 * paseFraction, which splits it into alternating plain runs and fraction views. Sizes are in
 * pixels, and colours are read only when children are created, so the setters affect only later
 * setText calls.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  分数itemView
 */
public class FractionTextView extends LinearLayout{
    private Context mContext;
    String[] format={"+","-","×","÷","=","<",">",".","(",")"};
    List<String>charSequences=new ArrayList<>();

    /**
     * Used as pixels with COMPLEX_UNIT_PX; the one-argument constructor skips init, so these
     * defaults and color_4d stay and the gravity is not centred.
     */
    private float IntegerTextSize=23;//数字大小
    private float FractionTextSize=18;//分数大小
    private int IntegerTextColor=getResources().getColor(R.color.color_4d);
    private int FractionTextColor=getResources().getColor(R.color.color_4d);

    public FractionTextView(Context context) {
        super(context);
        mContext=context;
    }
    public FractionTextView(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mContext=context;
        init(attrs);

    }

    public FractionTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.FractionTextView);
        IntegerTextSize = a.getDimensionPixelSize(R.styleable.FractionTextView_IntegerTextsize, (int) IntegerTextSize);
        FractionTextSize = a.getDimensionPixelSize(R.styleable.FractionTextView_FractionTextsize, (int) FractionTextSize);
        IntegerTextColor = a.getColor(R.styleable.FractionTextView_IntegerTextcolor, getResources().getColor(R.color.color333333));
        FractionTextColor = a.getColor(R.styleable.FractionTextView_FractionTextcolor, getResources().getColor(R.color.color333333));
        a.recycle();
    }

    /**
     * Only updates the fields; existing children keep their colour until setText rebuilds them.
     */
    public void  setTextColor(int textcolor){
        this.IntegerTextColor=textcolor;
        this.FractionTextColor=textcolor;
    }

    public int getIntegerTextColor() {
        return IntegerTextColor;
    }

    public void setIntegerTextColor(int IntegerTextColor) {
        this.IntegerTextColor = IntegerTextColor;
    }

    public int getFractionTextColor() {
        return FractionTextColor;
    }

    public void setFractionTextColor(int FractionTextColor) {
        this.FractionTextColor = FractionTextColor;
    }

    public void setText(String s){
        removeAllViews();
        if(!TextUtils.isEmpty(s)){
            String  data=s.replace(" ","").replace("＋","+").replace("－","-").replace("*","×").replace("＝", "=").replace("＜","<").replace("﹤","<").replace("．", ".").replace("（","(").replace("）",")").replace("﹥",">").replace("＞",">");
            if(data.contains("/")){//分数
                paseFraction(data);
            }else{
                addIntegerText(data);
            }
        }else{
            // Empty or null text still adds one view holding a single space.
            addIntegerText(" ");
        }
    }

    private void paseFraction(String str) {
        charSequences.clear();

        //1+1+1/2+1/2+2   1/4 1/2, 1/8
       List<String> strings = Arrays.asList(str.replace("+", "@").replace("-", "@").replace("÷", "@").replace("×", "@").replace("=", "@").replace("<", "@").replace("(", "@").replace(")", "@").replace(">", "@").split("@"));
        for (String string : strings) {
            if(!TextUtils.isEmpty(string)&&string.contains("/")){
                charSequences.add(string);
            }
        }
        // Walks the original string, finding each fraction from the end of the previous one and
        // adding any text before it as a plain run. Example: "1+1/2=3/4" finds 1/2 at index 2 and
        // 3/4 at index 6, giving the views "1+", 1/2, "=" and 3/4, and startindex ends at 9, the
        // length, so no text is left after it.
        int startindex=0;
        for (String charSequence : charSequences) {
            int index=str.indexOf(charSequence,startindex);
            if(index==startindex){ //  第一个即为分数
                addFractionText(charSequence);
            }else{//第一个不是分数
                String s = str.substring(startindex, index);
                addIntegerText(s);
                addFractionText(charSequence);
            }
            startindex=index+charSequence.length();
        }
        // Text after the last fraction, such as "=1" in "1/2+1/2=1", becomes a final plain run.
        if(startindex!=str.length()){
            addIntegerText(str.substring(startindex));
        }

    }

    private void addIntegerText(String text) {
        // Puts spaces around each operator for display; '.' is left as it is so decimals stay
        // whole.
        String spacedText=text.replace("+"," + ").replace("-", " - ").replace("÷", " ÷ ").replace("×", " × ").replace("=", " = ").replace("<"," < ").replace("(", " ( ").replace(")", " ) ").replace(">", " > ");
        TextView textView=new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,IntegerTextSize);
        textView.setTextColor(IntegerTextColor);
        textView.setText(spacedText);
        addView(textView);
    }

    private void addFractionText(String charSequence) {
        String[] split = charSequence.split("/");
        // Only tokens with one numerator and one denominator are shown; "1/" splits into one part
        // and "1/2/3" into three, so both are dropped without adding a view.
        if(split.length==2){
            View view=LayoutInflater.from(mContext).inflate(R.layout.layout_fraction,null);
            TextView tvNumerator=view.findViewById(R.id.tvNumerator);
            View viewFractional=view.findViewById(R.id.viewFractional);
            TextView tvDenominator=view.findViewById(R.id.tvDenominator);
            tvNumerator.setTextSize(TypedValue.COMPLEX_UNIT_PX,FractionTextSize);
            tvNumerator.setTextColor(FractionTextColor);
            tvNumerator.setText(split[0]);
            viewFractional.setBackgroundColor(FractionTextColor);
            tvDenominator.setTextSize(TypedValue.COMPLEX_UNIT_PX,FractionTextSize);
            tvDenominator.setTextColor(FractionTextColor);
            tvDenominator.setText(split[1]);
            addView(view);
        }


    }
}
