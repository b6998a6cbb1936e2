/*
 * Shows the current user's own cooperation listing (a sale, rental, purchase or rental request)
 * and the brokers who joined it, and lets the owner edit, close, reopen or delete it. Every
 * onResume calls getDetailRequest, and updateViews then fills the header text and the broker list.
 * updateViews also stores the close, delete and modify states, which onClick reads to pick a
 * dialog or a target screen. It also overwrites cooperate_type, cooperate_id and rowid with the
 * server's values, so every later request and Intent uses those values. Open, close and delete run
 * through RxSubscribe calls on HttpMethods, and open and close end by reloading the detail without
 * a loading dialog.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.adapter.MyCooperateBrokersAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BrokerInfoModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MyCooperateDetailModel;
import com.fenvonex.c2c.ui.homepage.input.InputHouseActivity;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the detail on every resume, so coming back from the edit, stop-reason or flow screens
 * shows fresh state without extra code.
 */
public class MyCooperateDetailActivity extends BaseActivity implements
    View.OnClickListener {

  /**
   * 通用topbar
   */
  private Topbar topbar;
  /**
   * 参与合作的经纪人列表
   */
  private PullToRefreshListView refresh_listview;
  /**
   * 房源标题
   */
  private TextView title_textview;
  /**
   * 房源内容
   */
  private TextView content_textview;
  /**
   * 房源分佣
   */
  private TextView fenyong_textview;
  /**
   * 房源发布时间
   */
  private TextView date_textview;
  /**
   * 参与房源多少人
   */
  private TextView canyu_textview;

  /**
   * 编辑按钮
   */
  private LinearLayout edit_layout;
  /**
   * 关闭合作按钮
   */
  private LinearLayout close_layout;
  /**
   * 删除合作按钮
   */
  private LinearLayout delete_layout;
  /**
   * 编辑按钮ImageView
   */
  private ImageView edit_imageview;
  /**
   * 关闭合作按钮ImageView
   */
  private ImageView close_imageview;
  /**
   * 删除合作按钮ImageView
   */
  private ImageView delete_imageview;
  /**
   * 编辑按钮TextView
   */
  private TextView edit_textview;
  /**
   * 关闭合作按钮TextView
   */
  private TextView close_textview;
  /**
   * 删除合作按钮TextView
   */
  private TextView delete_textview;
  /**
   * 合作类型的标签图
   */
  private ImageView tags_imageview;
  /**
   * 房源信息区域，点击进入房源详情
   */
  private RelativeLayout houseinfo_view;
  /**
   * 新房标记
   */
  private TextView newhouse_tag;

  /**
   * 是否为客源
   */
  private boolean isCustomer;
  /**
   * 是否是出租
   */
  private boolean isRent;

  /**
   * 适配器
   */
  private MyCooperateBrokersAdapter brokersAdapter;
  /**
   * 是否已读标志
   */
  private int read_state;
  /**
   * 加入合作的方式
   */
  private int join_type;
  /**
   * 读取类型，1 为房源
   */
  private int read_type;
  /**
   * 房源或客源Id
   */
  private int rowid;
  /**
   * 合作类型 1：出售 2：出租 3：求购，4：求租
   */
  private int cooperate_type;

  /**
   * The last model given to updateViews. It stays null until the first load succeeds, and until
   * then a tap on the house info area does nothing.
   */
  private CooperateModel mCooperateModel;

  /**
   * 合作关闭状态，2 为已关闭
   */
  private int close_state;
  /**
   * 删除合作状态 0：可删除；其他：合作进行中
   */
  private int delete_state;
  /**
   * 编辑合作状态 0：未合作；其他：合作进行中
   */
  private int edit_state;

  /**
   * 我的合作Id
   */
  private String cooperate_id;


  /**
   * Only calls super. The layout is set in preparedCreate and the views are looked up in initView.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  protected void preparedCreate(Bundle savedInstanceState) {

    setContentView(R.layout.activity_my_cooperate_detail);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume, not only on first display. The request reads read_state, join_type,
    // read_type, rowid and cooperate_type, so initData must have set them before this runs.
    getDetailRequest();
  }

  @Override
  protected void initView() {

    topbar = (Topbar) findViewById(R.id.topbar);
    refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);

    title_textview = (TextView) findViewById(R.id.title_textview);
    content_textview = (TextView) findViewById(R.id.content_textview);
    fenyong_textview = (TextView) findViewById(R.id.fenyong_textview);
    date_textview = (TextView) findViewById(R.id.date_textview);
    canyu_textview = (TextView) findViewById(R.id.canyu_textview);

    edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
    close_layout = (LinearLayout) findViewById(R.id.close_layout);
    delete_layout = (LinearLayout) findViewById(R.id.delete_layout);
    edit_imageview = (ImageView) findViewById(R.id.edit_imageview);
    close_imageview = (ImageView) findViewById(R.id.close_imageview);
    delete_imageview = (ImageView) findViewById(R.id.delete_imageview);
    edit_textview = (TextView) findViewById(R.id.edit_textview);
    close_textview = (TextView) findViewById(R.id.close_textview);
    delete_textview = (TextView) findViewById(R.id.delete_textview);

    tags_imageview = (ImageView) findViewById(R.id.tags_imageview);
    houseinfo_view = (RelativeLayout) findViewById(R.id.houseinfo_view);
    newhouse_tag = (TextView) findViewById(R.id.newhouse_tag);

    // The activity is the single click listener for the edit, close and delete buttons and the
    // house info area, and onClick tells them apart by view id.
    edit_layout.setOnClickListener(this);
    close_layout.setOnClickListener(this);
    delete_layout.setOnClickListener(this);
    houseinfo_view.setOnClickListener(this);

    //默认都设置为可点击
    close_layout.setEnabled(true);
    delete_layout.setEnabled(true);
    edit_layout.setEnabled(true);
  }

  @Override
  protected void initData() {

    // Reads the query keys passed in by the caller. Any missing extra falls back to the default
    // here, for example rowid 0 and cooperate_type 1 (sale).
    read_state = getIntent().getIntExtra("read_state", 1);
    join_type = getIntent().getIntExtra("join_type", 1);
    read_type = getIntent().getIntExtra("read_type", 1);
    rowid = getIntent().getIntExtra("rowid", 0);
    cooperate_type = getIntent().getIntExtra("cooperate_type", 1);
    // Picks the tag image from the type passed in: 1 sale, 2 rent, 3 wanted to buy, 4 wanted to
    // rent. Any other value leaves the layout's image.
    switch (cooperate_type) {
      case 1:
        tags_imageview.setImageResource(R.drawable.detail_selltags);
        break;
      case 2:
        tags_imageview.setImageResource(R.drawable.detail_renttags);
        break;
      case 3:
        tags_imageview.setImageResource(R.drawable.detail_wantbuytags);
        break;
      case 4:
        tags_imageview.setImageResource(R.drawable.detail_wantrenttags);
        break;
      default:
        break;
    }

    // Only read_type 1 counts as a house listing, and any other value is treated as a customer
    // request. The result is passed to InputHouseActivity as isCustomer.
    if (read_type == 1) {
      isCustomer = false;
    } else {
      isCustomer = true;
    }

    topbar.setTitle("合作详情");

    //初始化经纪人列表
    brokersAdapter = new MyCooperateBrokersAdapter(MyCooperateDetailActivity.this,
        "" + cooperate_type, "" + rowid);
    // The empty view shows whenever the adapter has no brokers, which includes a listing that no
    // broker has joined yet.
    refresh_listview.setEmptyView(new EmptyView(MyCooperateDetailActivity.this, R.drawable.noagent,
        "暂无经纪人参与合作"));
    //设置适配器
    refresh_listview.setAdapter(brokersAdapter);
    //设置ListView中Item的点击事件
    refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Opens the flow detail for one joined broker. The listing keys come from the activity,
        // but cooperate_id comes from the tapped row, so each broker's own cooperation record
        // opens.
        Intent intent = new Intent(MyCooperateDetailActivity.this,
            CooperationFlowDetailActivity.class);
        intent.putExtra("join_type", join_type);
        intent.putExtra("read_type", read_type);
        intent.putExtra("rowid", rowid);
        intent.putExtra("cooperate_id",
            brokersAdapter.getList().get(position).getCooperate_id());
        intent.putExtra("cooperate_type", cooperate_type);
        startActivity(intent);
      }
    });
  }

  @Override
  public void onClick(View v) {

    Intent intent;
    switch (v.getId()) {
      case R.id.houseinfo_view:
        // Only acts after a detail load has filled mCooperateModel. It passes the server's type
        // and rowid as strings, not the int values taken from the Intent.
        if (mCooperateModel != null) {
          intent = new Intent(MyCooperateDetailActivity.this, CooperateHouseDetailActivity.class);
          intent.putExtra("cooperate_type", mCooperateModel.getCooperate_type()+"");
          intent.putExtra("rowid", mCooperateModel.getRowid()+"");
          startActivity(intent);
        }
        break;
      case R.id.edit_layout:
        //编辑
        boolean isCooperate;
        // edit_state holds the server's modify_state. Zero means no broker is cooperating yet, and
        // the edit screen receives that as is_cooperate false.
        if (edit_state == 0) {
          isCooperate = false;
        } else {
          isCooperate = true;
        }
        // input_type 2 opens InputHouseActivity for an existing record, picked by rowid. isRent is
        // only correct after updateViews has run, because it is derived from the model's
        // rent_type.
        intent = new Intent(MyCooperateDetailActivity.this, InputHouseActivity.class);
        intent.putExtra("input_type", 2);
        intent.putExtra("isCustomer", isCustomer);
        intent.putExtra("isRent", isRent);
        //合作状态为未合作时，该字段为false，当为合作进行中时，此字段为true
        intent.putExtra("is_cooperate", isCooperate);
        intent.putExtra("rowid", rowid);

        startActivity(intent);
        break;
      case R.id.close_layout:
        //关闭或打开合作
        if (close_state == 2) {
          // close_state 2 means the listing is already closed, so the button reopens it. In this
          // branch the onNegative callback sends openCooperateRequest right away, with no reason
          // screen.
          CustomDialogUtil.showCustomerDialog(MyCooperateDetailActivity.this, "确认打开该合作？",
              null,
              "取消", "确定",
              new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {
                  openCooperateRequest();
                }
              });
        } else {
          // Any close_state other than 0 and 2 counts as cooperation in progress. That flag goes
          // to the reason screen, which does the actual close with stop_type 1.
          final boolean tempIsCooperate;
          if (close_state == 0) {
            tempIsCooperate = false;
          } else {
            tempIsCooperate = true;
          }
          CustomDialogUtil.showCustomerDialog(MyCooperateDetailActivity.this, "确认关闭该合作？",
              "关闭后，其他经纪人将不能参与合作",
              "取消", "确定",
              new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {

                  //跳转到填写停止合作原因页面
                  Intent intent = new Intent(thisInstance, StopCooperateReasonActivity.class);
                  // cooperate_id is only set by updateViews, so it is null if no detail load has
                  // finished yet.
                  intent.putExtra("cooperate_id", cooperate_id);
                  intent.putExtra("cooperate_type", cooperate_type);
                  intent.putExtra("rowid", rowid);
                  intent.putExtra("stop_type", 1);
                  intent.putExtra("is_cooperate", tempIsCooperate);
                  startActivity(intent);
                }
              });
        }
        break;
      case R.id.delete_layout:
        //删除
        if (delete_state == 0) {
          // delete_state 0 allows deletion after one confirmation. Any other value shows an
          // information-only dialog whose callbacks do nothing.
          CustomDialogUtil.showCustomerDialog(MyCooperateDetailActivity.this, "确认删除该合作？",
              "删除后，不可撤销恢复",
              "取消", "确定",
              new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {

                  deleteCooperateRequest();
                }
              });
        } else {
          CustomDialogUtil.showCustomerDialog(MyCooperateDetailActivity.this, "合作进行中",
              "您的房源正在合作中，不能进行此操作",
              "我知道了", null,
              new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
              });
        }

        break;

      default:
        break;
    }
  }

  /**
   * Copies one server model into the screen and into the state fields that onClick depends on. It
   * runs after the first load and after every reload started by open or close.
   */
  private void updateViews(CooperateModel cooperateModel) {

    mCooperateModel = cooperateModel;
    close_state = cooperateModel.getClose_state();
    delete_state = cooperateModel.getDelete_state();
    edit_state = cooperateModel.getModify_state();
    // The new-house tag is only made visible, and only for a sale (type 1) whose house_type parses
    // to 2.
    if (cooperateModel.getCooperate_type() == 1) {
      if (CommonUtils.getInt(cooperateModel.getHouse_type()) == 2) {
        newhouse_tag.setVisibility(View.VISIBLE);
      }
    }
    // Only join_type 1 updates the close and delete buttons. For example, close_state 2 changes
    // the label to 打开 with the open icon. delete_state other than 0 greys out the delete icon and
    // text, but the button stays clickable and onClick shows the in-progress dialog instead.
    if (join_type == 1) {

      close_textview.setText("关闭");
      close_imageview.setImageResource(R.drawable.cooperatedetails_close);
      if (close_state == 2) {
        close_imageview.setImageResource(R.drawable.open);
        close_textview.setTextColor(getResources().getColor(R.color.black_text_color));
        close_textview.setText("打开");
      }

      if(delete_state==0){
        delete_imageview.setImageResource(R.drawable.cooperatedetails_delete);
        delete_textview.setTextColor(getResources().getColor(R.color.black_text_color));
      }else{
        delete_imageview.setImageResource(R.drawable.cooperatedetails_deletedisable);
        delete_textview.setTextColor(getResources().getColor(R.color.light_gray_text_color));
      }
    }
    // Any non-empty rent_type marks the record as a rental, and that flag is passed on to the edit
    // screen.
    if (!TextUtils.isEmpty(cooperateModel.getRent_type())) {
      isRent = true;
    } else {
      isRent = false;
    }

    // Sale and rent listings (types 1 and 2) put the estate name in the title and a district,
    // area, room and price line below it.
    if (cooperateModel.getCooperate_type() == 1
        || cooperateModel.getCooperate_type() == 2) {

      if (!TextUtils.isEmpty(cooperateModel.getBlock_name())) {
        title_textview.setText(cooperateModel.getBlock_name());
      }
      // Location falls back to 不限 at each level. District A with an empty street gives A-不限, and
      // an empty district gives just 不限, whatever the street is.
      StringBuilder content_sb = new StringBuilder();
      if (!TextUtils.isEmpty(cooperateModel.getDistrict())) {
        if (!TextUtils.isEmpty(cooperateModel.getStreet())) {
          content_sb.append(cooperateModel.getDistrict() + "-" + cooperateModel.getStreet());
        } else {
          content_sb.append(cooperateModel.getDistrict() + "-不限");
        }
      } else {
        content_sb.append("不限");
      }
      if (!TextUtils.isEmpty(cooperateModel.getArea())) {
        content_sb.append(" \t");
        // Drops .00 and shortens the unit. For example, 89.00平米 becomes 89m².
        String area = cooperateModel.getArea().replaceAll("\\.00", "").replaceAll("平米", "m²");
        content_sb.append(area);
      }
      // The room value is appended even when it is empty or null. With a null room the text ends
      // in the word null after the separator.
      content_sb.append(" \t");
      content_sb.append(cooperateModel.getRoom());
      if (!TextUtils.isEmpty(cooperateModel.getPrice())) {
        content_sb.append(" \t");
        String price = cooperateModel.getPrice().replaceAll("\\.00", "");
        content_sb.append(price);
      }
      content_textview.setText(content_sb.toString());
    } else {
      // For requests (types 3 and 4) the layout is swapped: area, room and price make up the
      // title, and the wanted estate goes on the second line.
      StringBuilder content_sb = new StringBuilder();
      if (!TextUtils.isEmpty(cooperateModel.getArea())) {
        String area = cooperateModel.getArea().replaceAll("\\.00", "").replaceAll("平米", "m²");
        content_sb.append(area);
      }
      content_sb.append(" \t");
      content_sb.append(cooperateModel.getRoom());
      if (!TextUtils.isEmpty(cooperateModel.getPrice())) {
        // This branch keeps decimals and only shortens the unit, so 100.00万元 becomes 100.00万. The
        // listing branch instead strips .00.
        String price = cooperateModel.getPrice().replaceAll("万元", "万");
        content_sb.append(" \t");
        content_sb.append(price);
      }
      title_textview.setText(content_sb.toString());
      content_textview.setText("意向楼盘：" + cooperateModel.getBlock_name());
    }
    // Commission drops .00, so 2.00% becomes 2%. An empty commission leaves the text view's
    // previous content.
    if (!TextUtils.isEmpty(cooperateModel.getCommission())) {
      String fenyong = cooperateModel.getCommission().replaceAll("\\.00", "");
      fenyong_textview.setText(fenyong);
    }

    if (!TextUtils.isEmpty(cooperateModel.getCreate_time())) {
      date_textview.setText(cooperateModel.getCreate_time());
    }
    // Shows the participant count exactly as the server sends it, followed by the fixed label.
    canyu_textview.setText(cooperateModel.getCoopnum() + "经纪人参与合作");
    refresh_listview.setVisibility(View.VISIBLE);
    List<BrokerInfoModel> brokerInfoModels = cooperateModel.getCoop_list();
    // The adapter is cleared on every load, so an empty or null coop_list empties the list.
    brokersAdapter.clear();
    if (!CommonUtils.isEmpty(brokerInfoModels)) {
      brokersAdapter.addAll(brokerInfoModels);
    }
    brokersAdapter.notifyDataSetChanged();

    // From here on the server's values replace the Intent values. Detail reloads, delete, open,
    // close and the Intents built in onClick all use these.
    cooperate_type = cooperateModel.getCooperate_type();
    cooperate_id = cooperateModel.getCooperate_id();
    rowid = cooperateModel.getRowid();
  }

  /**
   * Detail load with the loading dialog, used on resume. The model is ignored when info is null,
   * so the screen keeps its previous state.
   */
  private void getDetailRequest() {

    Map<String, String> params = new HashMap<>();
    params.put("read_state", "" + read_state);
    params.put("join_type", "" + join_type);
    params.put("read_type", "" + read_type);
    params.put("rowid", "" + rowid);
    params.put("cooperate_type", "" + cooperate_type);

    // The subscriber is kept in the shared subscriber field, so each new request replaces the
    // reference to the one before it.
    subscriber = new RxSubscribe<MyCooperateDetailModel>(this, R.string.loading) {
      @Override
      protected void _onNext(MyCooperateDetailModel detailModel) {

        CooperateModel cooperateModel = detailModel.getInfo();
        if (cooperateModel != null) {
          updateViews(cooperateModel);
        }
      }

      @Override
      protected void _onError(String message, int type) {

        // Only error type 1 can show a message, and only when the device has no network. Every
        // other failure is silent.
        switch (type) {
          case 1:
            if (!DeviceUtil.isNetConnect(context)) {
              Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG)
                  .show();
            }
            break;
          default:
            break;
        }
      }
    };

    HttpMethods.getInstance().getMyCooperateDetail(subscriber, params);
  }

  /**
   * Same query as getDetailRequest, but it shows no loading dialog and ignores all errors. Open
   * and close use it to refresh after their own dialog and toast.
   */
  private void getDetailRequestNoLoading() {

    Map<String, String> params = new HashMap<>();
    params.put("read_state", "" + read_state);
    params.put("join_type", "" + join_type);
    params.put("read_type", "" + read_type);
    params.put("rowid", "" + rowid);
    params.put("cooperate_type", "" + cooperate_type);

    subscriber = new RxSubscribe<MyCooperateDetailModel>(this) {
      @Override
      protected void _onNext(MyCooperateDetailModel detailModel) {

        CooperateModel cooperateModel = detailModel.getInfo();
        if (cooperateModel != null) {
          updateViews(cooperateModel);
        }
      }

      @Override
      protected void _onError(String message, int type) {

      }
    };

    HttpMethods.getInstance().getMyCooperateDetail(subscriber, params);
  }

  /**
   * Deletes by rowid and cooperate_type. These are the server's values once a detail load has
   * finished, and otherwise the Intent values.
   */
  private void deleteCooperateRequest() {

    subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
      @Override
      protected void _onNext(HasHeadResult hasHeadResult) {

        // Only a result of 1 counts as success. It sets the list screen's static refresh flag,
        // returns RESULT_OK and closes this screen. Any other result leaves the user here.
        if (hasHeadResult.getResult() == 1) {
          //成功
          MyCooperationListActivity.isRefresh = true;
          Intent intent = new Intent();
          setResult(RESULT_OK, intent);
          finish();
        }
        // The server's message is shown on success and on failure alike, so the user always sees
        // why a delete did or did not work.
        Toast.makeText(thisInstance, hasHeadResult.getMsg(),
            Toast.LENGTH_SHORT).show();
      }

      @Override
      protected void _onError(String message, int type) {

        Toast.makeText(thisInstance, message, Toast.LENGTH_SHORT).show();
      }
    };

    HttpMethods.getInstance().deleteCooperate(subscriber, "" + rowid, "" + cooperate_type);
  }

  /**
   * Closes the listing and passes an empty string as the last argument. After the server replies
   * it reloads the detail, so the button changes to 打开 for join_type 1.
   */
  private void closeCooperateRequest() {

    subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
      @Override
      protected void _onNext(HasHeadResult hasHeadResult) {

        Toast.makeText(thisInstance, hasHeadResult.getMsg(),
            Toast.LENGTH_SHORT).show();

        getDetailRequestNoLoading();
      }

      @Override
      protected void _onError(String message, int type) {
        // Falls back to a generic retry message when the error carries no text.
        Toast.makeText(thisInstance, TextUtils.isEmpty(message) ? "提交失败，请重试" : message, Toast.LENGTH_LONG).show();
      }
    };

    HttpMethods.getInstance().closeCooperate(subscriber, "" + rowid, "" + cooperate_type, "");
  }

  /**
   * Reopens a closed listing. The detail reload after the reply brings close_state back from 2,
   * and updateViews redraws the button to match.
   */
  private void openCooperateRequest() {

    subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
      @Override
      protected void _onNext(HasHeadResult hasHeadResult) {

        Toast.makeText(thisInstance, hasHeadResult.getMsg(),
            Toast.LENGTH_SHORT).show();

        getDetailRequestNoLoading();
      }

      @Override
      protected void _onError(String message, int type) {

        Toast.makeText(thisInstance, message, Toast.LENGTH_SHORT).show();
      }
    };

    HttpMethods.getInstance().openCooperate(subscriber, "" + rowid, "" + cooperate_type);
  }
}
