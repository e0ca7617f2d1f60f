/*
 * Shows three swipeable full-screen images, with the set of images and the way out depending on
 * the TYPE extra: 1 for class-creation pages, 2 for class-joining pages, and any other value for
 * guide pages. initView builds one ImageView per image up front, and MyPagerAdapter only attaches
 * and detaches those prebuilt views. onPageSelected records the current page and, for type 2,
 * reveals the bottom button on the third page. Leaving happens through a tap on the last image or
 * on the bottom button, which starts another screen and finishes this one.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassBannerActivity extends BaseMVPActivity implements ViewPager.OnPageChangeListener {

    private List<Integer> images=new ArrayList<>();
    private List<View> views=new ArrayList<>();
    private ViewPager viewpager;
    private TextView tv_bottom;
    private int type;
    /**
     * Starts at 0 because the pager does not report its initial page through onPageSelected. Only
     * the last image's click rule reads it.
     */
    private int position=0;

    protected void setStatubarColor(){
        StatusBarUtil.setStatusBarIn(activity,true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_banner;
    }

    @Override
    protected void initView() {
   type=getIntent().getIntExtra(ContantParmer.TYPE,-1);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        tv_bottom= (TextView) findViewById(R.id.tv_bottom);
        // The button starts hidden in every branch and only onPageSelected can show it, for type 2
        // only. Its text is set here so it is ready when shown.
        if (type==1){
            tv_bottom.setVisibility(View.GONE);
            images.add(R.mipmap.banji1);
            images.add(R.mipmap.banji2);
            images.add(R.mipmap.banji3);
            tv_bottom.setText("创建班级");
        }else if (type==2){
            tv_bottom.setVisibility(View.GONE);
            images.add(R.mipmap.banji4);
            images.add(R.mipmap.banji5);
            images.add(R.mipmap.banji6);
            tv_bottom.setText("加入班级");
        }else {
            tv_bottom.setVisibility(View.GONE);
            images.add(R.mipmap.yindao1);
            images.add(R.mipmap.yindao2);
            images.add(R.mipmap.yindao3);

        }
     for (int i=0;i<images.size();i++){
         ImageView imageView=new ImageView(this);
         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
         imageView.setImageResource(images.get(i));
         // Only the last page gets a listener, so taps on earlier pages do nothing.
         if (i==images.size()-1){
             imageView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    // Guide pages lead to login only while the recorded page is index 2, which is
                    // the last of three images. For type 2 the last image does nothing, and the
                    // bottom button is the way out.
                    if (position==2&&type==3){
                        startActivity(new Intent(activity,LoginActivity.class));
                        finish();
                    }else if (type==1){
                        startActivity(new Intent(activity,CreateClassActivity.class));
                        finish();
                    }
                 }
             });
         }
         views.add(imageView);
     }
        viewpager.setAdapter(new MyPagerAdapter());
        viewpager.addOnPageChangeListener(this);
        tv_bottom.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Any type other than 1 opens the join screen here, in practice type 2, the only case
        // where the button becomes visible.
        if (v.getId()==R.id.tv_bottom){
            if (type==1){
                startActivity(new Intent(activity,CreateClassActivity.class));
                finish();
            }else {
                startActivity(new Intent(activity,JoinClassActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void getData() {

    }
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches key and view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {

            ((ViewPager)arg0).removeView(views.get(arg1));
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        position=i;
        // Once shown, the button stays visible even if the user swipes back.
        if (i==2&&type==2){
            tv_bottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
