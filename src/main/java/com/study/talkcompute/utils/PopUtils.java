package com.study.talkcompute.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.bean.PrizeBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.dialog.DailogNianjiRenwuAdapter;
import com.study.talkcompute.ui.dialog.DialogHuoJianAdapter;
import com.study.talkcompute.ui.dialog.DialogSchooliAdapter;
import com.study.talkcompute.ui.dialog.PopListAdapter;
import com.study.talkcompute.view.AreaView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every dialog the screens open: hints and confirmations, pick lists (grades, classes, schools,
 * areas), photo source, share targets, date, comment, class joining, prize winners and the match
 * time warning. The answer goes to the OnSelectListenerImpl passed in.
 */
public class PopUtils {

    public static PopUtils newIntence() {
        return new PopUtils();
    }

    /**
     * Bottom sheets fill the width at the foot of the screen. Other dialogs keep the size and
     * place given by R.style.ui_dialog.
     */
    private Dialog create(Activity activity, int layoutId, boolean bottom) {
        Dialog dialog = new Dialog(activity, R.style.ui_dialog);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // With no window, the dialog shows with the style's layout.
        if (window != null && bottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void dismissOn(View view, final Dialog dialog) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Title and message with cancel and confirm; confirm calls onConfig().
     */
    private Dialog showConfirm(Activity activity, String title, String msg, String cancel, String config,
                               final OnSelectListenerImpl listener) {
        final Dialog dialog = create(activity, R.layout.dialog_pop_hint, false);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // An empty title hides the title row instead of leaving a blank line.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_config = dialog.findViewById(R.id.tv_config);
        tv_cancel.setText(cancel);
        tv_config.setText(config);
        dismissOn(tv_cancel, dialog);
        tv_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before onConfig runs, so the dialog is already gone when the listener
                // opens something else.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfig();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Asks a signed-out user to sign in; confirming calls onConfig().
     */
    public void showReloginDialog(Activity activity, String title, String msg, OnSelectListenerImpl listener) {
        showConfirm(activity, title, msg, "取消", "去登录", listener);
    }

    /**
     * Asks for confirmation; confirming calls onConfig().
     */
    public void showHintDialog(Activity activity, String title, String msg, OnSelectListenerImpl listener) {
        showConfirm(activity, title, msg, "取消", "确定", listener);
    }

    /**
     * A notice with one button, which calls onConfig().
     */
    public void showHintDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        // The cancel text is empty because its button is hidden just below.
        Dialog dialog = showConfirm(activity, "提示", msg, "", "知道了", listener);
        // Hiding the cancel button and its divider leaves only the confirm button.
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.v_line).setVisibility(View.GONE);
    }

    /**
     * Thirty seconds are left in a match: onConfig() hands the answers in now, onCancle() goes on
     * answering. The dialog cannot be closed any other way.
     */
    public void showBiSaoTimeDialog(Activity activity, final OnSelectListenerImpl listener) {
        Dialog dialog = showConfirm(activity, "提示", "比赛时间还剩30秒，是否现在提交？", "继续答题", "提交", listener);
        // Back and taps outside do nothing, so the user must either submit or go on.
        dialog.setCancelable(false);
        // Replaces the plain dismiss that showConfirm set, so going on also reports onCancle().
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
    }

    /**
     * Bottom sheet with a title bar (cancel, title, confirm) over a list.
     */
    private Dialog showListSheet(Activity activity, String title, RecyclerView.Adapter adapter) {
        Dialog dialog = create(activity, R.layout.dialog_pop_list, true);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.show();
        return dialog;
    }

    /**
     * One choice from a list: tapping an entry marks it, closes and calls onConfig(entry).
     */
    public void showNianjiDialog(Activity activity, String title, List<CommonType> list,
                                 final OnSelectListenerImpl<CommonType> listener) {
        // One-element arrays let the click listener, created first, reach the adapter and dialog
        // once they exist. Final locals cannot be assigned later.
        final Dialog[] holder = new Dialog[1];
        final PopListAdapter[] adapter = new PopListAdapter[1];
        adapter[0] = new PopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                CommonType chose = adapter[0].getChoseData(pos);
                for (CommonType t : adapter[0].getData()) {
                    // Compared by reference: only the tapped object is marked, even if another
                    // entry has equal content.
                    t.setSelect(t == chose);
                }
                adapter[0].notifyDataSetChanged();
                // A tap both chooses and closes, so no confirm button is needed.
                holder[0].dismiss();
                if (listener != null) {
                    listener.onConfig(chose);
                }
            }
        });
        adapter[0].setData(list);
        holder[0] = showListSheet(activity, title, adapter[0]);
        // INVISIBLE, not GONE, so the button keeps its space in the title bar.
        holder[0].findViewById(R.id.tv_config).setVisibility(View.INVISIBLE);
    }

    /**
     * One province, city or district from a list, picked like showNianjiDialog.
     */
    public void showAreaListDialog(Activity activity, List<CommonType> list, OnSelectListenerImpl<CommonType> listener) {
        showNianjiDialog(activity, "请选择", list, listener);
    }

    /**
     * Several grades: entries are ticked on and off, confirm calls onConfig(ticked entries).
     */
    public void showNianjiRenwuDialog(Activity activity, List<CommonType> list,
                                      final OnSelectListenerImpl<List<CommonType>> listener) {
        final DailogNianjiRenwuAdapter adapter = new DailogNianjiRenwuAdapter(activity, new OnAdapterClickListenerImpl());
        adapter.setData(list);
        Dialog dialog = showListSheet(activity, "选择年级", adapter);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                if (listener != null) {
                    listener.onConfig(adapter.getSelectList());
                }
            }
        });
    }

    /**
     * One school: tapping marks it, confirm calls onConfig(school), or onConfig(null) when none
     * is marked.
     */
    public void showSchoolDialog(Activity activity, List<SchoolBean> list, final OnSelectListenerImpl<SchoolBean> listener) {
        final DialogSchooliAdapter adapter = new DialogSchooliAdapter(activity, new OnAdapterClickListenerImpl());
        adapter.setData(list);
        Dialog dialog = showListSheet(activity, "选择学校", adapter);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                if (listener != null) {
                    listener.onConfig(adapter.getSelectData());
                }
            }
        });
    }

    /**
     * Province, city and district: confirm calls onConfig([province, city, district]) once a
     * district is chosen; before that it only asks the user to finish.
     */
    public void showAreaDialog(final Activity activity, List<AreaBean> list, final OnSelectListenerImpl<List<AreaBean>> listener) {
        final Dialog dialog = create(activity, R.layout.dialog_pop_area, true);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("选择地区");
        final AreaView areaView = dialog.findViewById(R.id.area_view);
        areaView.setData(list);
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AreaBean> select = areaView.getSelectData();
                // The last tab stays an unnamed "请选择" until a district is tapped.
                if (select == null || select.isEmpty() || TextUtils.isEmpty(select.get(select.size() - 1).getName())) {
                    ToastUtils.showShort(activity, "请选择完整的地区");
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    // A new list is handed over, so the listener does not hold the area view's own
                    // list.
                    listener.onConfig(new ArrayList<>(select));
                }
            }
        });
        dialog.show();
    }

    /**
     * Gallery or camera: onConfig(CommonType) with id "1" for the gallery and "2" for the camera.
     */
    public void showPhotoSelect(Activity activity, final OnSelectListenerImpl<CommonType> listener) {
        Dialog dialog = create(activity, R.layout.dialog_pop_photo, true);
        // listener is used without a null check here, so it must not be null.
        dialog.findViewById(R.id.tv_photo).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                listener.onConfig(new CommonType("从相册选择", "1"));
            }
        });
        dialog.findViewById(R.id.tv_camera).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                listener.onConfig(new CommonType("拍照", "2"));
            }
        });
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.show();
    }

    /**
     * Share targets: onIndex(1) WeChat friends, 2 Moments, 3 QQ, 4 Qzone.
     */
    public void showShareDialog(Activity activity, final OnSelectListenerImpl listener) {
        showShare(activity, "分享到", listener);
    }

    /**
     * Shares the app itself, with the same targets as showShareDialog.
     */
    public void showShareAppDialog(Activity activity, final OnSelectListenerImpl listener) {
        showShare(activity, "分享应用给好友", listener);
    }

    private void showShare(Activity activity, String title, final OnSelectListenerImpl listener) {
        Dialog dialog = create(activity, R.layout.dialog_pop_share, true);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        int[] ids = {R.id.tv_wx, R.id.tv_pyq, R.id.tv_qq, R.id.tv_qzone};
        for (int i = 0; i < ids.length; i++) {
            // Codes start at 1 in the order of ids: tv_wx 1, tv_pyq 2, tv_qq 3, tv_qzone 4.
            // Reordering the array changes them, and listener must not be null.
            final int index = i + 1;
            dialog.findViewById(ids[i]).setOnClickListener(new ClickThenDismiss(dialog) {
                @Override
                void onClick() {
                    listener.onIndex(index);
                }
            });
        }
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.show();
    }

    /**
     * Date and time: type says which of year, month, day, hour, minute, second are asked for.
     * Confirm calls onTimeSelect("yyyy-MM-dd HH:mm:ss"); parts not asked for are those of now,
     * or 0 for the time of day.
     */
    public void showPickTime(Activity activity, boolean[] type, final OnSelectListenerImpl listener) {
        Dialog dialog = create(activity, R.layout.dialog_pop_time, true);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("选择时间");
        final DatePicker dp_date = dialog.findViewById(R.id.dp_date);
        final TimePicker tp_time = dialog.findViewById(R.id.tp_time);
        // type needs at least six entries: 0 to 2 are the date parts, 3 to 5 the time parts. Any
        // one of a group shows its picker.
        final boolean withDate = type[0] || type[1] || type[2];
        final boolean withTime = type[3] || type[4] || type[5];
        dp_date.setVisibility(withDate ? View.VISIBLE : View.GONE);
        tp_time.setVisibility(withTime ? View.VISIBLE : View.GONE);
        // Always 24-hour, so the hour read below is 0 to 23 with no AM/PM.
        tp_time.setIs24HourView(true);
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new ClickThenDismiss(dialog) {
            @Override
            void onClick() {
                Calendar c = Calendar.getInstance();
                int hour = 0;
                int minute = 0;
                if (withTime) {
                    // TimePicker.getHour and getMinute exist from API 23.
                    hour = tp_time.getHour();
                    minute = tp_time.getMinute();
                }
                if (withDate) {
                    // DatePicker months start at 0, as Calendar's do, so the month goes in
                    // unchanged and gets +1 only when printed.
                    c.set(dp_date.getYear(), dp_date.getMonth(), dp_date.getDayOfMonth());
                }
                // Seconds are always 00. A fixed locale keeps the digits ASCII whatever the device
                // language. listener must not be null.
                listener.onTimeSelect(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00",
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, minute));
            }
        });
        dialog.show();
    }

    /**
     * A comment box: send calls onConfig(text) when something was written.
     */
    public void showCommentDialog(final Activity activity, final OnSelectListenerImpl<String> listener) {
        final Dialog dialog = create(activity, R.layout.dialog_pop_comment, true);
        final EditText ed_comment = dialog.findViewById(R.id.ed_comment);
        // The comment box takes no emoji.
        EditUtils.showEditNoEmoji(ed_comment);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a comment of spaces only counts as empty.
                String text = ed_comment.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(activity, "请输入评论内容");
                    return;
                }
                dialog.dismiss();
                // Only non-empty, trimmed text reaches onConfig. listener must not be null.
                listener.onConfig(text);
            }
        });
        dialog.show();
    }

    /**
     * The class found by a scan: joining calls onConfig(name) with the student's name.
     */
    public void showQRDialog(final Activity activity, JoinedClassBean bean, final OnSelectListenerImpl<String> listener) {
        final Dialog dialog = create(activity, R.layout.dialog_pop_qr, false);
        // A null bean leaves the school and class texts as the layout sets them.
        if (bean != null) {
            ((TextView) dialog.findViewById(R.id.tv_school)).setText(ToolUtils.getString(bean.getSchoolName()));
            ((TextView) dialog.findViewById(R.id.tv_class)).setText(
                    ToolUtils.getNianText(bean.getGrade()) + bean.getClassNum() + "班  " + bean.getStudentNum() + "人");
        }
        final EditText ed_name = dialog.findViewById(R.id.ed_name);
        EditUtils.showEditNoEmoji(ed_name);
        dismissOn(dialog.findViewById(R.id.tv_cancel), dialog);
        dialog.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of spaces only is refused.
                String name = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(activity, "请输入学生真实姓名");
                    return;
                }
                dialog.dismiss();
                listener.onConfig(name);
            }
        });
        dialog.show();
    }

    /**
     * The prize tiers of a match with their winners.
     */
    public void showHuoJianDialog(Activity activity, PrizeBean bean, OnSelectListenerImpl listener) {
        Dialog dialog = create(activity, R.layout.dialog_pop_huojian, false);
        RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        // The signed-in user's id is not among the user data the app keeps, so no winner is
        // marked as the user.
        DialogHuoJianAdapter adapter = new DialogHuoJianAdapter(activity, new OnAdapterClickListenerImpl(), 0);
        rv_list.setAdapter(adapter);
        // bean is read without a null check, so it must not be null.
        adapter.setData(bean.getMatchPrizeUser());
        // Apart from back or a tap outside, this is the only way to close the dialog. listener is
        // not used.
        dismissOn(dialog.findViewById(R.id.tv_close), dialog);
        dialog.show();
    }

    /**
     * A click that closes the dialog and then does its work.
     */
    private abstract static class ClickThenDismiss implements View.OnClickListener {
        private final Dialog dialog;

        ClickThenDismiss(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Shares the name of View.OnClickListener.onClick but takes no view, so subclasses
         * override this one and the dismiss always runs first.
         */
        abstract void onClick();

        @Override
        public void onClick(View v) {
            // Closed before the work, so the work may open another dialog without this one still
            // showing.
            dialog.dismiss();
            onClick();
        }
    }
}
