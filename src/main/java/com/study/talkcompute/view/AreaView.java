/*
 * Two-list picker over nested AreaBean trees: the horizontal top list holds the path of levels
 * chosen so far, and the vertical list shows the entries of one level. topPos tracks which path
 * level the lower list belongs to. Tapping a path entry jumps to that level, tapping an entry with
 * children descends, and tapping a leaf records it.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.dialog.AreaTopAdapter;
import com.study.talkcompute.ui.dialog.DialogAreaAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaView extends LinearLayout {

    private AreaTopAdapter areaTopAdapter;
    private DialogAreaAdapter dialogAreaAdapter;
    /**
     * Index into the top adapter's list of the level whose children the lower list shows; setData
     * resets it to 0.
     */
    private int topPos;//当前区域



    public AreaView(Context context) {
        this(context,null);
    }

    public AreaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_area,this,true);
        RecyclerView rv_top=findViewById(R.id.rv_top);
        rv_top.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        areaTopAdapter = new AreaTopAdapter(context,new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                // The next descent or leaf choice is passed to the top adapter with this index.
                topPos=pos;
                areaTopAdapter.setChose(pos);
                AreaBean choseData = areaTopAdapter.getChoseData(pos);
                if(choseData!=null){
                    List<AreaBean> children = choseData.getChildren();
                    dialogAreaAdapter.setData(children);
                }
            }
        });
        rv_top.setAdapter(areaTopAdapter);

        RecyclerView rv_area=findViewById(R.id.rv_area);
        rv_area.setLayoutManager(new LinearLayoutManager(context));
        dialogAreaAdapter = new DialogAreaAdapter(context,new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                AreaBean choseData = dialogAreaAdapter. getChoseData(pos);
                if(choseData!=null){
                    List<AreaBean> children = choseData.getChildren();
                    // To descend, the top adapter gets the tapped entry together with the current
                    // level, topPos moves up by one, and the children's select flags are cleared
                    // before they fill the lower list, so no old highlight carries over. Example:
                    // at topPos 0, tapping an entry with children calls setXiayiData(entry, 0) and
                    // leaves topPos at 1.
                    if(ToolUtils.isList(children)){
                        areaTopAdapter.setXiayiData(choseData,topPos);
                        topPos++;
                        for (int i = 0; i < children.size(); i++) {
                            children.get(i).setSelect(false);
                        }
                        dialogAreaAdapter.setData(children);
                    }else{
                        dialogAreaAdapter. setChose(pos);
                        areaTopAdapter.setCurrentData(choseData,topPos);
                    }
                }
                // Posted so the scroll runs after the new data is laid out; it runs even when no
                // entry was found at pos.
                rv_area.post(new Runnable() {
                    @Override
                    public void run() {
                        rv_area.scrollToPosition(0);
                    }
                });
            }
        });
        rv_area.setAdapter(dialogAreaAdapter);
    }

    public  void  setData(List<AreaBean>list){
        if(ToolUtils.isList(list)){
            if(areaTopAdapter!=null){
                // A new tree starts again at level 0; the root bean only carries the list as its
                // children and starts selected.
                topPos=0;//当前区域
                List<AreaBean> areatop=new ArrayList<>();
                AreaBean areaBean = new AreaBean();
                areaBean.setSelect(true);
                areaBean.setChildren(list);
                areatop.add(areaBean);
                areaTopAdapter.setData(areatop);
            }
            if(dialogAreaAdapter!=null){
                dialogAreaAdapter.setData(list);
            }
        }
    }
    public List<AreaBean> getSelectData(){
        if(areaTopAdapter!=null){
            return areaTopAdapter.getData();
        }
        return null;
    }


}
