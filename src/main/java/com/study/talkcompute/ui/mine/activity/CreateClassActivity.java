/*
 * Lets a teacher create a class by choosing province, city, district and school in chained
 * dialogs, then a grade and a class number from two grids, and entering a real name. The area tree
 * is requested once in getData and kept in areaData; the city and district lists are rebuilt from
 * it on each click, and schools are fetched per district. Each pick clears everything below it and
 * opens the next level's dialog. On confirmation the ids go to classSave; a success requests the
 * QR code, and getQRCode swaps the form panel for an invitation panel.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.CreateClassBean;
import com.study.talkcompute.bean.QRCodeBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.ClassAdapter;
import com.study.talkcompute.ui.share.ShareClassActivity;
import com.study.talkcompute.utils.BitmapUtils;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//创建班级页面
public class CreateClassActivity extends BaseMVPActivity {
    private TextView tv_province, tv_city, tv_district, tv_school, tv_fankui;
    /**
     * Selected ids, kept as strings; an empty string or null means "not chosen yet", which is why
     * every level is checked with TextUtils.isEmpty.
     */
    private String province_id, city_id, district_id, school_id, nian_id, ban_id;
    private ClassAdapter gradeAdapter, classAdapter;
    private RecyclerView recycle_grade, recycle_class;
    private EditText ed_name;
    private LinearLayout lin_one, lin_two;
    private TextView tv_message, tv_className, tv_classCode;
    private ImageView iv_QR_code;
    /**
     * Set only when classSave succeeds; classCode is shown on the invitation panel and classId is
     * passed to the share screen.
     */
    private String classId, classCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_class;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("创建班级");
        // Top bar and status bar get the same colour so the header looks like one strip.
        topBar.setBackgroundColor(ToolUtils.showColor(activity, R.color.colorf6f6f6));
        StatusBarUtil.setStatusBarColor(this, true,R.color.colorf6f6f6);
        ed_name = findViewById(R.id.ed_name);
        EditUtils.showEditNoEmoji(ed_name);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_district = findViewById(R.id.tv_district);
        tv_school = findViewById(R.id.tv_school);
        tv_className = findViewById(R.id.tv_name);
        tv_fankui = findViewById(R.id.tv_fankui);
        tv_classCode = findViewById(R.id.tv_classCode);
        iv_QR_code = findViewById(R.id.iv_QR_code);
        tv_message = findViewById(R.id.tv_message);
        //年级recyclerview
        recycle_grade = findViewById(R.id.recycle_grade);
        // Three grade cells per row, while the class grid below uses five per row; both adapters
        // are later read through getSelectData() in config().
        recycle_grade.setLayoutManager(new GridLayoutManager(activity, 3));
        gradeAdapter = new ClassAdapter(activity, 1, new OnAdapterClickListenerImpl());
        recycle_grade.setAdapter(gradeAdapter);
        gradeAdapter.setData(ToolUtils.getNianJiList());
        //班级recyclerview
        recycle_class = findViewById(R.id.recycle_class);
        recycle_class.setLayoutManager(new GridLayoutManager(activity, 5));
        classAdapter = new ClassAdapter(activity, 2, new OnAdapterClickListenerImpl());
        recycle_class.setAdapter(classAdapter);
        classAdapter.setData(ToolUtils.getBanJiList());
        lin_one = findViewById(R.id.lin_one);
        lin_two = findViewById(R.id.lin_two);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.iv_invite).setOnClickListener(this);
        findViewById(R.id.iv_province).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.ll_school).setOnClickListener(this);
        findViewById(R.id.ll_province).setOnClickListener(this);
        findViewById(R.id.iv_city).setOnClickListener(this);
        findViewById(R.id.iv_district).setOnClickListener(this);
        findViewById(R.id.iv_school).setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        //点击帮助
        tv_fankui.setOnClickListener(this);
        //填入用户的真实姓名
        UserBean userBean = Contexts.getmUserBean();
        // When the profile already has a real name, it is filled in and the field is made
        // non-focusable, so the teacher name sent on save is the stored one.
        if (userBean != null) {
            String realName = userBean.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                ed_name.setText(realName);
                ed_name.setFocusable(false);//是否可以编辑
                ed_name.setFocusableInTouchMode(false);//光标是否可用
            }
        }

    }

    @Override
    protected void getData() {
        // Loads the full province/city/district tree; nothing in the province dialog appears until
        // getProvinceCityDistrict has filled provinceList.
        mPresenter.getProvinceCityDistrict(true);
    }

    /**
     * Null until a successful area response; the city and district branches read it only after
     * province_id is set, and province_id can only come from provinceList, which is built from
     * this data.
     */
    private List<AreaBean> areaData;//省市区数据

    @Override
    public void getProvinceCityDistrict(BaseModel<List<AreaBean>> body) {
        // Only top-level entries become provinceList items, with the numeric id turned into a
        // string so it can later be compared against String.valueOf(area id).
        if (body.getStatus() == 1) {
            areaData = body.getData();
            for (int i = 0; i < areaData.size(); i++) {
                provinceList.add(new CommonType(areaData.get(i).getName(), areaData.get(i).getId() + "", false));
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getByDistrict(BaseModel<List<SchoolBean>> body) {
        // Replaces schoolList with the fetched list and opens the school dialog right away, so
        // picking a district leads straight into choosing a school.
        if (body.getStatus() == 1) {
            schoolList = body.getData();
            PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
                @Override
                public void onConfig(SchoolBean school) {
                    // A null pick leaves the school text and school_id unchanged.
                    if (school != null) {
                        tv_school.setText(ToolUtils.getString(school.getName()));
                        school_id = school.getId() + "";
                    }
                }
            });
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    private List<CommonType> provinceList = new ArrayList<>();
    private List<CommonType> cityList = new ArrayList<>();
    private List<CommonType> districtList = new ArrayList<>();
    private List<SchoolBean> schoolList = new ArrayList<>();

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fankui:
                startActivity(new Intent(activity, HelpAddActivity.class));
                break;
            case R.id.iv_invite:
                //点击邀请按钮
                startActivity(new Intent(activity, ShareClassActivity.class)
                        .putExtra(ContantParmer.ID, Long.valueOf(classId)));
                break;
            case R.id.iv_province://选择省份
            case R.id.ll_province:
            case R.id.tv_province:
                // Picking a province resets city, district and school, then performClick on
                // tv_city opens the city dialog, chaining each level into the next.
                PopUtils.newIntence().showAreaListDialog(activity, provinceList, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_province.setText(commonType.getName());
                        province_id = commonType.getId();
                        city_id = "";
                        tv_city.setText("");
                        cityList.clear();
                        district_id = "";
                        tv_district.setText("");
                        districtList.clear();
                        schoolList.clear();
                        tv_school.setText("");
                        school_id = "";
                        tv_city.performClick();
                    }
                });
                break;
            case R.id.iv_city://选择城市
            case R.id.ll_city:
            case R.id.tv_city:
                // Stops here if no province is chosen yet, since there is no parent to take cities
                // from.
                if (TextUtils.isEmpty(province_id)) {
                    ToastUtils.showShort(activity, "请选择省份");
                    return;
                }
                // The list is rebuilt on every open from areaData; for example, with province_id
                // "11" only the children of the area whose id is 11 are added.
                cityList.clear();
                for (int i = 0; i < areaData.size(); i++) {
                    if (String.valueOf(areaData.get(i).getId()).equals(province_id)) {
                        List<AreaBean> children = areaData.get(i).getChildren();
                        for (int j = 0; j < children.size(); j++) {
                            cityList.add(new CommonType(children.get(j).getName(), children.get(j).getId() + "", false));
                        }
                    }
                }
                PopUtils.newIntence().showAreaListDialog(activity, cityList, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_city.setText(commonType.getName());
                        city_id = commonType.getId();
                        district_id = "";
                        tv_district.setText("");
                        districtList.clear();
                        schoolList.clear();
                        tv_school.setText("");
                        school_id = "";
                        // Continues the chain into the district dialog after clearing the district
                        // and school choices.
                        tv_district.performClick();
                    }
                });
                break;
            case R.id.iv_district://选择地区
            case R.id.ll_district:
            case R.id.tv_district:
                if (TextUtils.isEmpty(city_id)) {
                    ToastUtils.showShort(activity, "请选择市");
                    return;
                }
                // Walks down two levels, province by province_id and then city by city_id, and
                // collects that city's children as districts.
                districtList.clear();
                for (int i = 0; i < areaData.size(); i++) {
                    if (String.valueOf(areaData.get(i).getId()).equals(province_id)) {
                        List<AreaBean> children = areaData.get(i).getChildren();
                        for (int j = 0; j < children.size(); j++) {
                            if (String.valueOf(children.get(j).getId()).equals(city_id)) {
                                List<AreaBean> districts = children.get(j).getChildren();
                                for (int k = 0; k < districts.size(); k++) {
                                    districtList.add(new CommonType(districts.get(k).getName(), districts.get(k).getId() + "", false));
                                }
                            }
                        }
                    }
                }
                PopUtils.newIntence().showAreaListDialog(activity, districtList, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_district.setText(commonType.getName());
                        district_id = commonType.getId();
                        schoolList.clear();
                        tv_school.setText("");
                        school_id = "";
                        // The school list depends on the district, so it is cleared and fetched
                        // again; the dialog then opens from getByDistrict.
                        mPresenter.getByDistrict(Long.valueOf(district_id));
                    }
                });
                break;
            case R.id.iv_school://选择学校
            case R.id.ll_school:
            case R.id.tv_school:
                if (TextUtils.isEmpty(district_id)) {
                    ToastUtils.showShort(activity, "请选择地区");
                    return;
                }
                // With no schools cached (cleared by a higher-level pick), this fetches them
                // instead, and getByDistrict opens the dialog once they arrive.
                if (!ToolUtils.isList(schoolList)) {
                    mPresenter.getByDistrict(Long.valueOf(district_id));
                    return;
                }
                PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
                    @Override
                    public void onConfig(SchoolBean school) {
                        if (school != null) {
                            tv_school.setText(ToolUtils.getString(school.getName()));
                            school_id = school.getId() + "";
                        }
                    }
                });
                break;
            case R.id.tv_create://创建班级
                config();
                break;
        }
    }

    /**
     * Checks in order school, grade, class number and real name, and stops at the first one
     * missing with a toast naming it.
     */
    private void config() {
        if (TextUtils.isEmpty(school_id)) {
            ToastUtils.showShort(activity, "请选择学校");
            return;
        }
        // The grade and class ids come from the adapters' current selection and are only read when
        // create is pressed.
        nian_id = gradeAdapter.getSelectData().getId();
        if (TextUtils.isEmpty(nian_id)) {
            ToastUtils.showShort(activity, "请选择年级");
            return;
        }
        ban_id = classAdapter.getSelectData().getId();
        if (TextUtils.isEmpty(ban_id)) {
            ToastUtils.showShort(activity, "请选择班级");
            return;
        }
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showShort(activity, "请输入您的真实姓名");
            return;
        }

        // Builds the confirmation text from the visible labels without the province, e.g. city +
        // district + school + grade name + class name joined with no separators.
        String name = tv_city.getText().toString() + tv_district.getText().toString()
                + tv_school.getText().toString() + gradeAdapter.getSelectData().getName()
                + classAdapter.getSelectData().getName();
        // Nothing is sent until the user confirms in this dialog; the request map is built inside
        // the callback from the ids held at that moment.
        PopUtils.newIntence().showHintDialog(activity, "请确认您要创建的班级 ", name, new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                // Every id is sent as a string, with grade and classNum taken from the grid
                // selections.
                Map<String, Object> map = new HashMap<>();
                map.put("provinceId", province_id);
                map.put("cityId", city_id);
                map.put("districtId", district_id);
                map.put("schoolId", school_id);
                map.put("grade", nian_id);
                map.put("classNum", ban_id);
                map.put("teacherName", ed_name.getText().toString());
                mPresenter.classSave(map);
            }
        });
    }

    @Override
    public void classSave(BaseModel<CreateClassBean> body) {
        // A success stores the new class id and code, then requests its QR code; RESULT_OK is set
        // so the calling screen can tell a class was created.
        if (body.getStatus() == 1) {
            CreateClassBean data = body.getData();
            classId = data.getClassId() + "";
            classCode = data.getClassCode();
            mPresenter.getQRCode(classId);
            setResult(RESULT_OK, new Intent());
            ToastUtils.showShort(activity, body.getMessage());
        } else {
            // A failure message is written into tv_message on the form rather than shown as a
            // toast.
            tv_message.setText(body.getMessage());
        }
    }

    @Override
    public void getQRCode(BaseModel<QRCodeBean> body) {
        if (body.getStatus() == 1) {
            // Hides the form panel and shows the invitation panel only once the QR code has
            // arrived.
            lin_one.setVisibility(View.GONE);
            lin_two.setVisibility(View.VISIBLE);
            setTopTitle("入班邀请");
            QRCodeBean data = body.getData();
            // The label joins the school name, the grade text from ToolUtils.getNianText and the
            // class number followed by 班.
            tv_className.setText(ToolUtils.getString(data.getSchoolName()) + ToolUtils.getNianText(data.getGrade()) + data.getClassNum() + "班");
            tv_classCode.setText(classCode);
            // The QR image comes back as a Base64 string and is decoded into a bitmap here.
            Bitmap bitmap = BitmapUtils.base64ToBitmap(data.getQrcode());
            iv_QR_code.setImageBitmap(bitmap);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}
