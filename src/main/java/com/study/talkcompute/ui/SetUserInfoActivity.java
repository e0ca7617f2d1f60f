/*
 * Collects the profile for a new account and registers it through the presenter. The area list is
 * requested as soon as the view is built. Picking a full province, city and district resets the
 * school and requests that district's schools, and the reply opens the school dialog. Grade and
 * role come from fixed lists, and getRegister checks the shown texts before sending phone, code,
 * area, school, grade, role and nickname. A successful register either binds a third-party login
 * to the phone through bindPhone, or stores the access token and opens MainActivity, as a
 * successful bind also does.
 */
package com.study.talkcompute.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.LoginBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ActivityControl;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetUserInfoActivity extends BaseMVPActivity {

	private LinearLayout ll_are, ll_school, ll_nian, ll_shen;
	private TextView tv_shen, tv_are, tv_school, tv_nian, tv_xiyi,tv_regist,tv_message;
	private EditText ed_name;
	/**
	 * 0 means no school was picked; getRegister then leaves schoolId out of the request.
	 */
	private int school_id = 0;
	/**
	 * Set only by the dialogs, together with the matching label text, and later parsed with
	 * Integer.valueOf, which throws NumberFormatException on a non-numeric string.
	 */
	private String shen_id, nian_id;
	/**
	 * Stays null until an area reply with status 1; while isList reports false, each area tap
	 * requests the list again instead of opening the dialog.
	 */
	private List<AreaBean> areaList;
	private List<SchoolBean> schoolList;
	/**
	 * All 0 until a three-level area pick; districtId is also the key for school requests.
	 */
	private long provinceId, cityId, districtId;
	/**
	 * Passed in by RegistActivity and reused in both the register and bindPhone requests.
	 */
	private String phoneNumber, checkCode;
	private String openId;
	private int loginType;
	//1表示绑定手机号注册的
	private int type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setuserinfo;
	}

	@Override
	protected void initView() {
		findTopBar();
		type= getIntent().getIntExtra(ContantParmer.TYPE,0);
		setTopTitle("设置个人信息");
		// A missing extra leaves -1, which register reads as no third-party login to bind.
		loginType = getIntent().getIntExtra("loginType", -1);
		openId = getIntent().getStringExtra("openId");
		ll_are = (LinearLayout) findViewById(R.id.ll_are);
		tv_are = (TextView) findViewById(R.id.tv_are);
		ll_school = (LinearLayout) findViewById(R.id.ll_school);
		tv_school = (TextView) findViewById(R.id.tv_school);
		ll_nian = (LinearLayout) findViewById(R.id.ll_nian);
		tv_nian = (TextView) findViewById(R.id.tv_nian);
		ll_shen = (LinearLayout) findViewById(R.id.ll_shen);
		tv_shen = (TextView) findViewById(R.id.tv_shen);
		tv_xiyi = (TextView) findViewById(R.id.tv_xiyi);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_message = (TextView) findViewById(R.id.tv_message);
		
		ed_name = (EditText) findViewById(R.id.ed_name);
		EditUtils.showEditNoEmoji(ed_name);
		Intent intent=getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		checkCode = intent.getStringExtra("checkCode");

		ll_are.setOnClickListener(this);
		ll_school.setOnClickListener(this);
		ll_nian.setOnClickListener(this);
		ll_shen.setOnClickListener(this);
		tv_xiyi.setOnClickListener(this);
		tv_regist.setOnClickListener(this);

		// Loaded up front so the first area tap can open the dialog; a failed reply only shows a
		// toast, and the next tap retries.
		mPresenter.getProvinceCityDistrict();
	}

	@Override
	public void getProvinceCityDistrict(BaseModel<List<AreaBean>> body) {
		if (body.getStatus() == 1) {
			areaList = body.getData();
		} else {
			ToastUtils.showShort(activity, body.getMessage());
		}
	}

	@Override
	protected void getData() {

	}

	@Override
	public void getByDistrict(BaseModel<List<SchoolBean>> body) {
		if (body.getStatus() == 1) {
			schoolList = body.getData();
			// The dialog opens straight from the reply, so both an area change and a school tap
			// with no list end in the picker without a second tap.
			PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
				@Override
				public void onConfig(SchoolBean school) {
					if (school != null) {
						tv_school.setText(ToolUtils.getString(school.getName()));
						school_id = (int) school.getId();
					}
				}
			});
		} else {
			ToastUtils.showShort(activity, body.getMessage());
		}
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.ll_are:
			if (!ToolUtils.isList(areaList)) {
				mPresenter.getProvinceCityDistrict();
			} else {
				PopUtils.newIntence().showAreaDialog(activity, areaList, new OnSelectListenerImpl<List<AreaBean>>() {
					@Override
					public void onConfig(List<AreaBean> areas) {
						// Text and ids are only updated for a full province, city and district pick; a
						// shorter selection keeps the old text and ids and loads no schools.
						if (areas.size() >= 3) {
							tv_are.setText(ToolUtils.getAreaText(areas));
							provinceId = areas.get(0).getId();
							cityId = areas.get(1).getId();
							districtId = areas.get(2).getId();
							// A new district invalidates the chosen school, so its text and id are
							// cleared before that district's schools are fetched.
							tv_school.setText("");
							school_id = 0;
							mPresenter.getByDistrict(districtId);
						}
					}
				});
			}
			break;
		case R.id.ll_shen:
			PopUtils.newIntence().showNianjiDialog(activity, "身份", ToolUtils.getShenList(), new OnSelectListenerImpl<CommonType>() {
				@Override
				public void onConfig(CommonType commonType) {
					if (commonType != null) {
						tv_shen.setText(ToolUtils.getString(commonType.getName()));
						shen_id = ToolUtils.getString(commonType.getId());
					}
				}
			});
			break;
		case R.id.ll_nian:
			PopUtils.newIntence().showNianjiDialog(activity, "年级", ToolUtils.getNianJiList(), new OnSelectListenerImpl<CommonType>() {
				@Override
				public void onConfig(CommonType commonType) {
					if (commonType != null) {
						tv_nian.setText(ToolUtils.getString(commonType.getName()));
						nian_id = ToolUtils.getString(commonType.getId());
					}
				}
			});

			break;
		case R.id.ll_school:
			// The area label is set only together with districtId in the area callback, so
			// non-empty text means districtId holds a picked district.
			if (TextUtils.isEmpty(tv_are.getText().toString())) {
				tv_message.setText("请先选择地区");
				return;
			}
			if (!ToolUtils.isList(schoolList)) {
				mPresenter.getByDistrict(districtId);
			} else {
				PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
					@Override
					public void onConfig(SchoolBean school) {
						if (school != null) {
							tv_school.setText(ToolUtils.getString(school.getName()));
							school_id = (int) school.getId();
						}
					}
				});
			}
			break;
		case R.id.tv_regist:
			getRegister();
			break;
		case R.id.tv_xiyi:
			// 用户协议界面
			startActivity(new Intent(activity, AgreementActivity.class).putExtra(ContantParmer.TYPE, 1));
			break;
		}
	}

	private void getRegister() {
		// Checks go by label text in this order, so only the first missing field is reported;
		// school is optional and is not checked.
		if (TextUtils.isEmpty(tv_are.getText().toString())) {
			tv_message.setText("请选择地区");
			return;
		}
		if (TextUtils.isEmpty(tv_nian.getText().toString())) {
			tv_message.setText("请选择年级");
			return;
		}
		if (TextUtils.isEmpty(tv_shen.getText().toString())) {
			tv_message.setText("请选择身份");
			return;
		}
		if (TextUtils.isEmpty(ed_name.getText().toString())) {
			tv_message.setText("请输入昵称");
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phoneNumber", phoneNumber);
		map.put("checkCode", checkCode);
		map.put("provinceId", provinceId);
		map.put("cityId", cityId);
		map.put("districtId", districtId);
		if (school_id != 0) {
			map.put("schoolId", school_id);
		}
		// The label checks above imply a dialog pick, since tv_nian and tv_shen are filled only
		// alongside nian_id and shen_id.
		map.put("grade", Integer.valueOf(nian_id));
		map.put("role", Integer.valueOf(shen_id));
		map.put("nickName", ed_name.getText().toString());
		mPresenter.register(map);
	}

	@Override
	public void register(BaseModel<LoginBean> body) {
		if (body.getStatus() == 1) {
			// With type 1 and a loginType supplied, the openId is sent as thirdPartyId with the
			// phone and SMS code to bindPhone, whose reply does the sign-in; the token in this
			// reply is not used.
			if(type==1 && loginType!=-1){
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("thirdPartyId",openId);
				map.put("loginType",loginType);
				map.put("phone",phoneNumber);
				map.put("code",checkCode);
				// registrationId is added only when Contexts holds a non-empty one.
				if (!TextUtils.isEmpty(Contexts.getRegistrationID())) {
					map.put("registrationId", Contexts.getRegistrationID());
				}
				mPresenter.bindPhone(map);
			}else{
				LoginBean data = body.getData();
				if (data != null) {
					// Saved to settings as well as to Contexts, so a later launch finds SESSIONID
					// and goes straight to MainActivity.
					StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, data.getAccess_token());
					Contexts.setSessionId(data.getAccess_token());
					startActivity(new Intent(activity, MainActivity.class));
					ActivityControl.getAppManager().finishOthersActivity(MainActivity.class);
					finish();
				}
			}
		} else {
			tv_message.setText(body.getMessage());
		}
	}

	@Override
	public void bindPhone(BaseModel<LoginBean> body) {
		if (body.getStatus() == 1) {
			LoginBean data = body.getData();
			if (data != null) {
				// Same SESSIONID storage as the register path, so a later splash routes to
				// MainActivity.
				StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, data.getAccess_token());
				Contexts.setSessionId(data.getAccess_token());
				startActivity(new Intent(activity, MainActivity.class));
				finish();
			}
		}else{
			tv_message.setText(body.getMessage());
		}
	}
}
