/*
 * Shows the confirmation step of booking a doctor: it reads the booking parameters from the
 * launching Intent and the stored user id, asks the server for the reservation details, and fills
 * the doctor, schedule, patient and price views from the reply. The reply is kept in doctorInfo
 * and returnCityPrice, and payMode is set to "0" or "1". The radio group and the submit button
 * both read that shared state. On submit, an underscore-joined goods string is built from either
 * the return-visit price or the default city price and sent with the form fields. A successful
 * order opens PayMethodActivity with the result fields and closes this screen.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.AppointApi;
import com.minelio.oasisdoctor.network.ResponseListener;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ApplyDoctorResult;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ConfirmCityPrice;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ConfirmInformationResult;
import com.minelio.oasisdoctor.pay.PayMethodActivity;
import com.minelio.oasisdoctor.util.ImageLoadUtil;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.StatusBarUtil;
import com.minelio.oasisdoctor.util.StringUtils;
import com.minelio.oasisdoctor.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ConfirmationInformationActivity extends BaseActivity {


    @BindView(R.id.rl0)
    LinearLayout        rl0;
    @BindView(R.id.title_name)
    TextView            titleName;
    @BindView(R.id.title_other)
    RelativeLayout      titleOther;
    @BindView(R.id.title_scan)
    RelativeLayout      titleScan;
    @BindView(R.id.title_record)
    TextView            titleRecord;
    @BindView(R.id.title_add)
    RelativeLayout      titleAdd;
    @BindView(R.id.title_search_name)
    EditText            titleSearchName;
    @BindView(R.id.title_search)
    LinearLayout        titleSearch;
    @BindView(R.id.image3)
    ImageView           image3;
    @BindView(R.id.ll_information)
    LinearLayout        llInformation;
    @BindView(R.id.user_information)
    LinearLayout        userInformation;
    @BindView(R.id.information_doctor_username)
    TextView            informationDoctorUsername;
    @BindView(R.id.information_userimage)
    CircleImageView     informationUserimage;
    @BindView(R.id.hz_tv)
    TextView            hzTv;
    @BindView(R.id.information_time)
    TextView            informationTime;
    @BindView(R.id.information_address)
    TextView            informationAddress;
    @BindView(R.id.information_address_detailed)
    TextView            informationAddressDetailed;
    @BindView(R.id.v1)
    View                v1;
    @BindView(R.id.jz_tv)
    TextView            jzTv;
    @BindView(R.id.information_idcard)
    TextView            informationIdcard;
    @BindView(R.id.information_username)
    TextView            informationUsername;
    @BindView(R.id.doctor_sex)
    TextView            doctorSex;
    @BindView(R.id.information_birthday)
    TextView            informationBirthday;
    @BindView(R.id.information_nation)
    TextView            informationNation;
    @BindView(R.id.information_phone)
    EditText            informationPhone;
    @BindView(R.id.information_occupation)
    TextView            informationOccupation;
    @BindView(R.id.information_revisit_rel)
    RelativeLayout      informationRevisitRel;
    @BindView(R.id.information_remarks_rl)
    LinearLayout        informationRemarksRl;
    @BindView(R.id.information_remarks)
    TextView            informationRemarks;
    @BindView(R.id.tv_information_jz_type)
    TextView            tvInformationJzType;
    @BindView(R.id.information_cost)
    TextView            informationCost;
    @BindView(R.id.information_doctormoney)
    TextView            informationDoctormoney;
    @BindView(R.id.information_fu)
    RadioButton         informationFu;
    @BindView(R.id.information_shou)
    RadioButton         informationShou;
    @BindView(R.id.information_radioGroup)
    RadioGroup          informationRadioGroup;
    @BindView(R.id.information_submit)
    Button              informationSubmit;

    /**
     * Replaced by a new instance on every showLoadingDialog call; each request callback dismisses
     * whichever instance is current, so one dialog is open per request.
     */
    private LoadingDialog   loadingDialog;
    private Unbinder        unbinder;
    /**
     * Set from the reservation's manage id only when the reply has a manage object; otherwise it
     * stays null and is sent as null by submitOrder.
     */
    private String          manageId;
    private PreferenceHelper preferenceHelper;
    /**
     * Null until a reply with status 200 arrives; the radio listener and the submit branch both
     * stop early while it is null.
     */
    private ConfirmInformationResult doctorInfo;

    private String doctorId;
    private String reservationId;
    private String date;
    private String time;
    private String model;
    private String serviceSpaceId;
    private String userId;
    /**
     * Starts empty so RemarksActivity receives "" on first open; replaced by whatever that screen
     * returns.
     */
    private String remarks = "";

    /**
     * Replaced in initListener by a fixed-size Arrays.asList list; the picker returns an index
     * into it.
     */
    private List<String>        occupationList = new ArrayList<>();

    /**
     * Alternative price taken from the reply; it may be null, and it is used for the goods string
     * only when non-null and payMode is "1".
     */
    private ConfirmCityPrice returnCityPrice;
    /**
     * "0" selects the default price and "1" the return price; it is sent as-is to
     * applyReservationDoctor.
     */
    private String payMode = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.doctor_confirm_information;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBar(this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        titleName.setText("确认信息");

        occupationList = Arrays.asList("汽车驾驶", "高空作业", "其他需要集中注意力的工作", "其他");

        informationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Until the details have loaded there is no price to show.
                if (doctorInfo == null) {
                    return;
                }
                // Each button pairs a mode with a price: informationFu gives "0" with
                // getReferPrice, and informationShou gives "1" with getReferReturnPrice. Any other
                // id leaves both unchanged.
                if (checkedId == informationFu.getId()) {
                    payMode = "0";
                    informationCost.setText("¥" + doctorInfo.getReferPrice());
                } else if (checkedId == informationShou.getId()) {
                    payMode = "1";
                    informationCost.setText("¥" + doctorInfo.getReferReturnPrice());
                }

            }
        });
    }

    @Override
    protected void initData() {
        preferenceHelper = new PreferenceHelper(this, "doctor");
        userId = preferenceHelper.getString("userId");

        // getStringExtra returns null for an absent key; every value is passed unchanged to the
        // reservation request.
        doctorId = getIntent().getStringExtra("doctorId");//医生id
        reservationId = getIntent().getStringExtra("reservationId");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        model = getIntent().getStringExtra("model");
        serviceSpaceId = getIntent().getStringExtra("serviceSpaceId");

        LogUtil.print("doctorId    " + doctorId);
        LogUtil.print("reservationId    " + reservationId);
        LogUtil.print("date    " + date);
        LogUtil.print("time    " + time);
        LogUtil.print("model    " + model);
        LogUtil.print("serviceSpaceId    " + serviceSpaceId);
        LogUtil.print("userId    " + userId);
    }


    @Override
    protected void loadData() {
        // The dialog must exist before the request, since both response callbacks call
        // loadingDialog.dismiss().
        showLoadingDialog();
        loadConfirmationInfo();
    }

    @OnClick({R.id.back, R.id.information_occupation, R.id.information_remarks_rl, R.id.information_submit})
    public void viewClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.information_occupation:
                showOccupationPicker();
                break;
            case R.id.information_remarks_rl:
                // Request code 1 matches the only case handled in onActivityResult; the current
                // remarks are sent so that screen can show them.
                Intent remarksIntent = new Intent(ConfirmationInformationActivity.this, RemarksActivity.class);
                remarksIntent.putExtra("remarks", remarks);
                startActivityForResult(remarksIntent, 1);
                break;
            case R.id.information_submit:
                // Without the loaded details there is no order to build.
                if (doctorInfo == null) {
                    ToastUtil.show(this, "数据请求异常，请稍后再试！");
                    break;
                }
                // Opened here and dismissed by either submitOrder callback.
                showLoadingDialog();
                String submit = null;
                // The goods string uses returnCityPrice only when it exists and payMode is "1".
                // Every other case uses doctorInfo.getCityprice().
                if(returnCityPrice != null) {
                    if (payMode.equals("1")) {
                         // Eleven fields joined by "_": element code, "0", element name, city
                         // price, doctor city price, "1", price id, image url, "0", "0", "0". For
                         // example, code A1, name X, prices 120.0 and 80.0, id 7 and image p.jpg
                         // give "A1_0_X_120.0_80.0_1_7_p.jpg_0_0_0"; Double.toString always adds a
                         // decimal part.
                         submit = returnCityPrice.getElementcode()
                                + "_"
                                + "0"
                                + "_"
                                + returnCityPrice.getElementname()
                                + "_"
                                + Double.toString(returnCityPrice.getCityprice())
                                + "_"
                                + Double.toString(returnCityPrice.getDoctorcityprice())
                                + "_"
                                + "1"
                                + "_"
                                + Integer.toString(returnCityPrice.getId())
                                + "_"
                                + doctorInfo.getImgUrl()
                                + "_"
                                + "0"
                                + "_"
                                + "0"
                                + "_"
                                + "0";
                    } else {
                         // Same field layout as above, but built from the default city price
                         // because the user kept or switched back to mode "0".
                         submit = doctorInfo.getCityprice().getElementcode()
                                + "_"
                                + "0"
                                + "_"
                                + doctorInfo.getCityprice().getElementname()
                                + "_"
                                + Double.toString(doctorInfo.getCityprice().getCityprice())
                                + "_"
                                + Double.toString(doctorInfo.getCityprice().getDoctorcityprice())
                                + "_"
                                + "1"
                                + "_"
                                + Integer.toString(doctorInfo.getCityprice().getId())
                                + "_"
                                + doctorInfo.getImgUrl()
                                + "_"
                                + "0"
                                + "_"
                                + "0"
                                + "_"
                                + "0";
                    }
                }else {
                     // No return price was offered, so the default city price is the only source.
                     submit = doctorInfo.getCityprice().getElementcode()
                            + "_"
                            + "0"
                            + "_"
                            + doctorInfo.getCityprice().getElementname()
                            + "_"
                            + Double.toString(doctorInfo.getCityprice().getCityprice())
                            + "_"
                            + Double.toString(doctorInfo.getCityprice().getDoctorcityprice())
                            + "_"
                            + "1"
                            + "_"
                            + Integer.toString(doctorInfo.getCityprice().getId())
                            + "_"
                            + doctorInfo.getImgUrl()
                            + "_"
                            + "0"
                            + "_"
                            + "0"
                            + "_"
                            + "0";
                }
                // Every branch above assigns submit, so the order is always sent with a built
                // string.
                submitOrder(submit);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyClick(View view) {

    }

    private void loadConfirmationInfo() {
        // Sends all Intent extras plus the stored user id. The reply drives every view on the
        // screen and the state that submit later reads.
        AppointApi.saveConfirmReservation(doctorId, reservationId, userId, date, time, model, serviceSpaceId, new ResponseListener<ApiResponse<ConfirmInformationResult>>() {
            @Override
            public void onResponse(ApiResponse<ConfirmInformationResult> response, boolean fromCache) {
                // Dismissed before the status check, so the dialog closes on both success and
                // server-reported failure.
                loadingDialog.dismiss();
                if (response.getStatus() == 200) {
                    doctorInfo = response.getResult();

                    returnCityPrice = doctorInfo.getReturnCityPrice();

                    Log.e("pay","ReferReturnPrice: "+doctorInfo.getReferReturnPrice());
                    // Short-circuit evaluation means getReferReturnPrice is read only when a
                    // return price exists. A null return price or a return price of "0" hides the
                    // return option and forces mode "0" with the default price. Otherwise the
                    // option is shown and mode "1" with the return price is the starting choice.
                    if (returnCityPrice == null || doctorInfo.getReferReturnPrice().equals("0")){
                        informationRevisitRel.setVisibility(View.GONE);
                        jzTv.setVisibility(View.GONE);
                        payMode = "0";
                        informationCost.setText("¥" + doctorInfo.getReferPrice());
                    }else {
                        informationRevisitRel.setVisibility(View.VISIBLE);
                        jzTv.setVisibility(View.VISIBLE);
                        payMode = "1";
                        informationCost.setText("¥" + doctorInfo.getReferReturnPrice());
                    }

                    // Without a manage object, manageId keeps its previous value, which is null on
                    // first load.
                    if(doctorInfo.getManage() != null){
                        manageId = Integer.toString(doctorInfo.getManage().getId());
                    }

                    informationDoctorUsername.setText(doctorInfo.getDoctor().getRealName());
                    ImageLoadUtil.loadImage(ConfirmationInformationActivity.this, "http://img.example/upload/" + doctorInfo.getDoctor().getUserImage(), informationUserimage);

                    if (doctorInfo.getManage() != null) {
                        // The date and time are shown only when a manage object exists. Otherwise
                        // these views keep their layout defaults.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // getReservationDate holds milliseconds since the epoch. It is formatted as
                        // yyyy-MM-dd in the device's default time zone.
                        String reservationDate = sdf.format(new Date(doctorInfo.getManage().getReservationDate()));
                        informationTime.setText(reservationDate + "  " + doctorInfo.getManage().getReservationTime());

                        informationAddress.setText(doctorInfo.getManage().getServiceSpaceName());
                        informationAddressDetailed.setText(doctorInfo.getManage().getAddress());
                    }

                    // Masking keeps the first six and the last four characters with eight
                    // asterisks between, so an 18-character number stays 18 characters long. It
                    // assumes at least six characters, because substring(0, 6) needs them.
                    if(doctorInfo.getUser().getIdCardNo() != null && doctorInfo.getUser().getIdCardNo().length() != 0) {
                        String idCard = doctorInfo.getUser().getIdCardNo();
                        String maskedIdCard = idCard.substring(0, 6) + "********" + idCard.substring(idCard.length() - 4);
                        informationIdcard.setText(maskedIdCard);
                    }else {
                        informationIdcard.setText("未认证");
                    }

                    informationUsername.setText(doctorInfo.getUser().getUserName());
                    informationBirthday.setText(doctorInfo.getUser().getUserBirth());
                    informationNation.setText(doctorInfo.getUser().getNation());
                    informationPhone.setText(doctorInfo.getUser().getUserPhone());

                    // "0" and "1" map to two fixed labels and any other non-empty value to a
                    // third. An empty or null value leaves the view as laid out.
                    String sex = doctorInfo.getUser().getUserSex();
                    if (!StringUtils.isEmpty(sex)) {
                        doctorSex.setText(sex.equals("0") ? "女" : sex.equals("1") ? "男" : "不明");
                    }

                    // An empty or missing profession shows the placeholder text instead of a blank view.
                    if (StringUtils.isEmpty(doctorInfo.getUser().getProfession())){
                        informationOccupation.setText("请选择");
                    }else {
                        informationOccupation.setText(doctorInfo.getUser().getProfession());
                    }
                } else {
                    // doctorInfo stays null here, so a later submit only shows the error toast.
                    ToastUtil.show(ConfirmationInformationActivity.this, response.getMessage());
                }

            }

            @Override
            public void onError(Exception e) {
                LogUtil.print("确认预约详情:onError");
                loadingDialog.dismiss();
                ToastUtil.show(ConfirmationInformationActivity.this, "请求超时，请重新请求！");
            }
        });
    }

    /**
     * Phone, occupation and remarks are read from the views at submit time. User edits to the
     * phone field and a picked occupation are therefore included. If nothing was picked and the
     * profession was empty, the placeholder text is sent as the occupation.
     */
    private void submitOrder(String goods) {
        AppointApi.applyReservationDoctor(goods, doctorId, manageId, userId, informationPhone.getText().toString(),
                informationOccupation.getText().toString(), informationRemarks.getText().toString(), payMode, new ResponseListener<ApiResponse<ApplyDoctorResult>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.print("提交预约医师订单:onError");
                        loadingDialog.dismiss();
                        ToastUtil.show(ConfirmationInformationActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(ApiResponse<ApplyDoctorResult> response, boolean fromCache) {
                        loadingDialog.dismiss();
                        LogUtil.printWithTag("TAG", "提交预约医师订单:onResponse    " + response);
                        // On success, ten result fields are copied into the payment Intent. This
                        // screen is then finished, so backing out of payment does not return here.
                        if (response.getStatus() == 200) {
                            Intent intent = new Intent(ConfirmationInformationActivity.this, PayMethodActivity.class);
                            intent.putExtra("vitaPolloOrderName", response.getResult().getVitaPolloOrderName());
                            intent.putExtra("journalCode", response.getResult().getJournalCode());
                            intent.putExtra("totalAmount", response.getResult().getTotalAmount());
                            intent.putExtra("activateStatus", response.getResult().getActivateStatus());
                            intent.putExtra("availableBalance", response.getResult().getAvailableBalance());
                            intent.putExtra("cherryId", response.getResult().getCherryId());
                            intent.putExtra("dealId", response.getResult().getDealId());
                            intent.putExtra("errorCode", response.getResult().getErrorCode());
                            intent.putExtra("errorMsg", response.getResult().getErrorMsg());
                            intent.putExtra("isActive", response.getResult().getIsActive());
                            startActivity(intent);
                            ConfirmationInformationActivity.this.finish();
                        } else {
                            ToastUtil.show(ConfirmationInformationActivity.this, response.getMessage());
                        }
                    }
                });
    }

    private void showOccupationPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first-column index is used, because the picker is given a single list.
                informationOccupation.setText(occupationList.get(options1));
            }
        }).setTitleText("职业选择").setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK)
                .setSubCalSize(20).setDecorView((ViewGroup) getWindow().getDecorView()).build();
        // A single list produces a one-column picker whose indexes match occupationList.
        pvOptions.setPicker(occupationList);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and resultCode is not checked. Any return that carries
        // data replaces remarks, while a null Intent keeps the previous text.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    remarks = data.getStringExtra("remarks");
                    informationRemarks.setText(remarks);
                }
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        // setCanceledOnTouchOutside(false) keeps a tap outside the dialog from closing it while a
        // request is running.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView; the views must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The default handler already finishes the activity; the explicit finish follows it.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
