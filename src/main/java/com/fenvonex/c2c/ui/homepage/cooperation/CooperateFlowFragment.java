/*
 * Shows one cooperation record: a house summary, the other broker's contact row and a six-step
 * progress list built from server data. onCreateView finds the views and wires the click handlers,
 * onActivityCreated builds the icon and color maps and the default step look, and each onResume
 * requests the flow again. A response first fills the house and broker rows, then resets the step
 * views, fills each step from the process list and adds action buttons chosen from esta, join_type
 * and allow_operate_type. The click handlers read fields that the response fills, and pass
 * cooperate_id, cooperate_type and enrypt to the screens they open.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateFlowModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateProcessModel;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function:合作业务流程
 */
public class CooperateFlowFragment extends BaseFragment {

	/**
	 * Holds the same text as the "enrypt" literal used as an extra key in the intents below.
	 */
	public static final String ENRYPT = "enrypt";

	/**
	 * Handle codes for a step as the server sends them. The maps below key on 1 to 5, but use the
	 * literals 2 and 3 rather than these two names. Handle 2 gets previousStepIconMap icons and a
	 * green title, and handle 3 gets currentStepIconMap icons and a black title.
	 */
	private static final int NEXT = 1;
	private static final int CURRENT = 2;
	private static final int PERVIOUS = 3;
	private static final int REFUSE = 4;
	private static final int STOP = 5;

	/**
	 * Step ordinals. They match a step's 1-based position in the coop_process list, and they are
	 * also compared with the server's overall step value.
	 */
	private static final int SUBMIT_APPLY = 1;
	private static final int CONFIRM_COOPERATE = 2;
	private static final int LOOK_DISCUSS = 3;
	private static final int CONFIRM_TRANSACTION = 4;
	private static final int COMMISSION_ALLOT = 5;
	private static final int APPRAISE = 6;

	/** 不同handle状态下标题的文字颜色 */
	private Map<Integer, Integer> handleTextColorMap;

	/** 上一步才用的图标 */
	private Map<Integer, Integer> previousStepIconMap;

	/** 当前步骤采用的图标 */
	private Map<Integer, Integer> currentStepIconMap;

	/** 下一步骤采用的图标 */
	private Map<Integer, Integer> nextStepIconMap;

	/** 拒绝状所有步骤采用的图标 */
	private Map<Integer, Integer> refuseStepIconMap;

	/** 各种状态下采用的图标 key:handle状态 value:图标集合（1:"下一步状态" ，2:"上一步状态"，3:"当前状态", 4:"拒绝状态" , 5:"停止状态"） */
	private Map<Integer, Map<Integer, Integer>> stepHandleIconMap;

	/**
	 * Set by getInstance and cleared in onDestroy, but only while it still points at the fragment
	 * being destroyed.
	 */
	private static CooperateFlowFragment instance;

	//图标标记
	private ImageView tags_imageview;
	// 合作文本
	private TextView title_textview;
	// 合作内容文本
	private TextView content_textview;
	// 佣金文本
	private TextView fenyong_textview;
	// 合作日期文本
	private TextView date_textview;
	// 合作姓名文本
	private TextView name_textview;
	// 合作电话文本
	private TextView telphone_textview;
	// 头像
	private CircleImageView head_imageview;
	// 打电话
	private ImageView call_imageview;
	// 发信息
	private ImageView chart_imageview;
	// 认证
	private ImageView auth_imageview;
	// VIP
	private ImageView vip_imageview;
	// 房源信息
	private View houseinfo_view;
	//提交申请
	private CooperateFlowItemView submit_apply_view;
	//确认合作
	private CooperateFlowItemView  confirm_cooperate_view;
	//查看带看
	private CooperateFlowItemView look_discuss_view;
	//确认成交
	private CooperateFlowItemView  confirm_transaction_view;
	//佣金分配
	private CooperateFlowItemView  commission_allot_view;
	//合作评价
	private CooperateFlowItemView  appraise_view;
	//终止合作
	private Button cancel_cooperate;
	//新房标识
	private TextView newhouse_tag;

	/** 合作id */
	public String cooperate_id;

	/** 合作房源类型 */
	public int cooperate_type;

	/** 合作房源row_id */
	public int rowid;

	/** 合作类型（1:发布合作 , 2:参与合作） */
	private int join_type;

	/** 合作步骤流程状态 */
	private int esta;
	
	/** 权限类型 */
	private int allow_operate_type;

	/** 合作经纪人电话 */
	private String broker_telphone;

	/** 合作经纪人id */
	private int broker_id;

	/** 合作经纪人姓名 */
	private String broker_name;

	/** 合作加密串 */
	public String enrypt;

	/** 是否停止合作 */
	private boolean isExitCooperate;

	/**
	 * Returns one shared instance, so the public fields set by a caller (cooperate_id,
	 * cooperate_type, rowid, enrypt) stay on that same object for every later caller until it is
	 * destroyed.
	 */
	public static CooperateFlowFragment getInstance() {
		// Created lazily on the first call. A caller must set cooperate_id (and enrypt if known)
		// on the returned object before it resumes, because onResume sends both in the process
		// request.
		if (instance == null) {
			instance = new CooperateFlowFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Views are bound and listeners attached before the view is returned. The listeners read
	 * fields such as broker_id, rowid and esta at click time, so they use whatever the latest
	 * response stored.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cooperate_flow, container, false);
		initViews(view);
		setListener();
		return view;
	}

	/**
	 * The order matters. initStepIcons must come before initHandleTextColor, because
	 * stepHandleIconMap stores references to the four icon maps and would otherwise store nulls.
	 * Both must precede initFlowViews, which reads nextStepIconMap, previousStepIconMap and
	 * handleTextColorMap.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initStepIcons();
		initHandleTextColor();
		initFlowViews();
	}

	/**
	 * The flow is requested on every resume, so returning from any screen this fragment opens
	 * shows the server's current state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getCooperateProcess();
	}

	/**
	 * The identity check keeps a newer shared instance, created after this one, from being cleared
	 * when this older one is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * The layout ids differ from some field names (apply_view, cooperate_view and so on), and each
	 * cast must match the view class declared in the layout.
	 */
	private void initViews(View view) {
		title_textview = (TextView) view.findViewById(R.id.title_textview);
		content_textview = (TextView) view.findViewById(R.id.content_textview);
		fenyong_textview = (TextView) view.findViewById(R.id.fenyong_textview);
		date_textview = (TextView) view.findViewById(R.id.date_textview);
		name_textview = (TextView) view.findViewById(R.id.name_textview);
		telphone_textview = (TextView) view.findViewById(R.id.telphone_textview);
		tags_imageview = (ImageView) view.findViewById(R.id.tags_imageview);
		head_imageview = (CircleImageView) view.findViewById(R.id.head_imageview);
		call_imageview = (ImageView) view.findViewById(R.id.call_imageview);
		chart_imageview = (ImageView) view.findViewById(R.id.chart_imageview);
		cancel_cooperate = (Button) view.findViewById(R.id.cancel_cooperate);
		auth_imageview = (ImageView) view.findViewById(R.id.auth_imageview);
		vip_imageview = (ImageView) view.findViewById(R.id.vip_imageview);
		houseinfo_view = view.findViewById(R.id.houseinfo_view);
		submit_apply_view = (CooperateFlowItemView) view.findViewById(R.id.apply_view);
		confirm_cooperate_view = (CooperateFlowItemView) view.findViewById(R.id.cooperate_view);
		look_discuss_view = (CooperateFlowItemView) view.findViewById(R.id.discuss_view);
		confirm_transaction_view = (CooperateFlowItemView) view.findViewById(R.id.transaction_view);
		commission_allot_view = (CooperateFlowItemView) view.findViewById(R.id.commission_view);
		appraise_view = (CooperateFlowItemView) view.findViewById(R.id.appraise_view);
		newhouse_tag = (TextView) view.findViewById(R.id.newhouse_tag);
	}

	private void setListener() {
		//房源信息
		houseinfo_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), CooperateHouseDetailActivity.class);
				intent.putExtra("cooperate_type", "" + cooperate_type);
				intent.putExtra("rowid", "" + rowid);
				startActivity(intent);
			}
		});

		//打电话
		call_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing happens until a response has supplied a non-empty phone number. The
				// intention request fires first, and its result is ignored.
				if (!TextUtils.isEmpty(broker_telphone)) {
					cooperateIntention();
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + broker_telphone));
					startActivity(intentPhone);
				}
			}
		});

		//发送信息
		chart_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// broker_id is 0 until a response fills it, so a tap before that opens a chat with
				// the target id "0".
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(getActivity(), String.valueOf(broker_id), broker_name);
				}
			}
		});

		//查看经纪人店铺
		head_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The broker id is passed as an int extra, unlike the string extras used for the
				// house detail screen.
				Intent intent = new Intent(getActivity(), MyShopActivity.class);
				intent.putExtra("brokerId", broker_id);
				startActivity(intent);
			}
		});

		confirm_cooperate_view.setRight1ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		//是否同意对方合作
		confirm_cooperate_view.setRight2ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The two callbacks lead to different outcomes. onPositive opens the reason screen
				// with stop_type 2 and is_cooperate true. onNegative sends the agree request, and
				// a successful agree refreshes the flow.
				CustomDialogUtil.showAgreeCooperateDialog(getActivity(), "是否同意对方合作？", null, "拒绝", "同意", new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						Intent intent = new Intent(getActivity(), StopCooperateReasonActivity.class);
						intent.putExtra("cooperate_id", cooperate_id);
						intent.putExtra("cooperate_type", cooperate_type);
						intent.putExtra("stop_type", 2);
						intent.putExtra("enrypt", enrypt);
						intent.putExtra("is_cooperate", true);
						startActivity(intent);
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						agreeCooperate();
					}
				});

			}
		});

		//查看代看纪录
		look_discuss_view.setRight1ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the viewing-record list for this cooperation. enrypt is the value from the
				// latest response.
				Intent intent = new Intent(getActivity(), ShowListActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("enrypt", enrypt);
				getActivity().startActivity(intent);
			}
		});

		//添加带看按钮
		look_discuss_view.setRight2ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AddShowActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("enrypt", enrypt);
				getActivity().startActivity(intent);
			}
		});

		//查看成交记录
		confirm_transaction_view.setRight1ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same screen as the confirm button below. Here is_add false opens the existing
				// transaction record rather than the add form.
				Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("cooperate_type", cooperate_type);
				intent.putExtra("enrypt", enrypt);
				intent.putExtra("is_add", false);
				getActivity().startActivity(intent);
			}
		});

		//确认成交
		confirm_transaction_view.setRight2ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// is_add true opens the transaction screen in add mode.
				Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("cooperate_type", cooperate_type);
				intent.putExtra("enrypt", enrypt);
				intent.putExtra("is_add", true);
				getActivity().startActivity(intent);
			}
		});

		//查看佣金分配详情
		commission_allot_view.setRight1ButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CommissionAllotActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("cooperate_type", cooperate_type);
				intent.putExtra("enrypt", enrypt);
				intent.putExtra("is_add", false);
				getActivity().startActivity(intent);
			}
		});

		//添加，修改,确认佣金分配
		commission_allot_view.setRight2ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode extras depend on the overall esta. For esta 11 or 15, is_add is true,
				// and is_sure false is added only when allow_operate_type is 2. For esta 12 or 13,
				// is_add is false and is_sure is true. Any other esta sends neither extra, only
				// the ids, type, operate_type and enrypt. Example: esta 12 with allow_operate_type
				// 1 gives is_add=false and is_sure=true.
				Intent intent = new Intent(getActivity(), CommissionAllotActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("cooperate_type", cooperate_type);
				intent.putExtra("operate_type", allow_operate_type);
				intent.putExtra("enrypt", enrypt);
				if ((esta == 11) || (esta == 15)){
					if(allow_operate_type==2){
						intent.putExtra("is_add", true);
						intent.putExtra("is_sure", false);
					}else{
						intent.putExtra("is_add", true);
					}
				}else if((esta ==12) || (esta ==13)){
					intent.putExtra("enrypt", enrypt);
					intent.putExtra("is_add", false);
					intent.putExtra("is_sure", true);
				}
				getActivity().startActivity(intent);
			}
		});

		appraise_view.setRight1ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}

		});

		//评价
		appraise_view.setRight2ButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the appraisal screen for this cooperation, passing the id and the latest
				// enrypt.
				Intent intent = new Intent(getActivity(), CooperateApraiseActivity.class);
				intent.putExtra("cooperate_id", cooperate_id);
				intent.putExtra("enrypt", enrypt);
				getActivity().startActivity(intent);
			}
		});

		//是否退出本次合作
		cancel_cooperate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "否" and "是" texts map to the two callbacks. onPositive does nothing.
				// onNegative opens the reason screen with stop_type 3 and is_cooperate false.
				CustomDialogUtil.showCustomerDialog(getActivity(), "是否退出本次合作？",null , "否", "是", new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {

					}

					@Override
					public void onNegative(DialogInterface dialog) {
						Intent intent = new Intent(getActivity(), StopCooperateReasonActivity.class);
						intent.putExtra("cooperate_id", cooperate_id);
						intent.putExtra("cooperate_type", cooperate_type);
						intent.putExtra("stop_type", 3);
						intent.putExtra("enrypt", enrypt);
						intent.putExtra("is_cooperate", false);
						CooperateFlowFragment.this.startActivity(intent);
					}
				});

			}
		});
	}

	/** 初始化各个状态图标 */
	private void initStepIcons() {
		// Each map covers all six step ordinals, so stepHandleIconMap.get(handle).get(i) finds an
		// icon for any i from 1 to 6. The refuse map uses one icon for every step.
		previousStepIconMap = new HashMap();
		previousStepIconMap.put(SUBMIT_APPLY, R.drawable.pencil_s);
		previousStepIconMap.put(CONFIRM_COOPERATE, R.drawable.cooperation_s);
		previousStepIconMap.put(LOOK_DISCUSS, R.drawable.look_s);
		previousStepIconMap.put(CONFIRM_TRANSACTION, R.drawable.deal_s);
		previousStepIconMap.put(COMMISSION_ALLOT, R.drawable.brokerage_s);
		previousStepIconMap.put(APPRAISE, R.drawable.evaluation_s);

		currentStepIconMap = new HashMap();
		currentStepIconMap.put(SUBMIT_APPLY, R.drawable.pencil_g);
		currentStepIconMap.put(CONFIRM_COOPERATE, R.drawable.cooperation_g);
		currentStepIconMap.put(LOOK_DISCUSS, R.drawable.look_g);
		currentStepIconMap.put(CONFIRM_TRANSACTION, R.drawable.deal_g);
		currentStepIconMap.put(COMMISSION_ALLOT, R.drawable.brokerage_g);
		currentStepIconMap.put(APPRAISE, R.drawable.evaluation_g);

		nextStepIconMap = new HashMap();
		nextStepIconMap.put(SUBMIT_APPLY, R.drawable.pencil);
		nextStepIconMap.put(CONFIRM_COOPERATE, R.drawable.cooperation);
		nextStepIconMap.put(LOOK_DISCUSS, R.drawable.look);
		nextStepIconMap.put(CONFIRM_TRANSACTION, R.drawable.deal);
		nextStepIconMap.put(COMMISSION_ALLOT, R.drawable.brokerage);
		nextStepIconMap.put(APPRAISE, R.drawable.evaluation);

		refuseStepIconMap = new HashMap();
		refuseStepIconMap.put(SUBMIT_APPLY, R.drawable.rufuse);
		refuseStepIconMap.put(CONFIRM_COOPERATE, R.drawable.rufuse);
		refuseStepIconMap.put(LOOK_DISCUSS, R.drawable.rufuse);
		refuseStepIconMap.put(CONFIRM_TRANSACTION, R.drawable.rufuse);
		refuseStepIconMap.put(COMMISSION_ALLOT, R.drawable.rufuse);
		refuseStepIconMap.put(APPRAISE, R.drawable.rufuse);
	}

	/** 初始化不同handle状态下title的字体颜色 */
	private void initHandleTextColor() {
		// getResources needs the fragment attached, which holds here because this runs from
		// onActivityCreated.
		handleTextColorMap = new HashMap<>();
		handleTextColorMap.put(3, getResources().getColor(R.color.black_333333));
		handleTextColorMap.put(2, getResources().getColor(R.color.green_65c07a));
		handleTextColorMap.put(NEXT, getResources().getColor(R.color.light_gray_text_color));
		handleTextColorMap.put(REFUSE, getResources().getColor(R.color.red_ef4e4f));
		handleTextColorMap.put(STOP, getResources().getColor(R.color.red_ef4e4f));

		// The keys 1 to 5 match those of handleTextColorMap. setCooperFlowViewData relies on that
		// when it turns any handle missing from either map into NEXT.
		stepHandleIconMap = new HashMap<>();
		stepHandleIconMap.put(3, currentStepIconMap);
		stepHandleIconMap.put(NEXT, nextStepIconMap);
		stepHandleIconMap.put(2, previousStepIconMap);
		stepHandleIconMap.put(REFUSE, refuseStepIconMap);
		// STOP reuses the refuse icons and the refuse text color.
		stepHandleIconMap.put(STOP, refuseStepIconMap);
	}

	/**
	 * Resets every step to the not-yet-reached look with both buttons hidden. It runs again before
	 * each response is applied, so buttons shown for an earlier esta do not linger. Every step is
	 * made visible again here.
	 */
	private void initFlowViews() {
		// The submit step gets no setVisibility call here, unlike the other five steps.
		submit_apply_view.setFlowTitle(getString(R.string.tijiaoshenqing));
		submit_apply_view.setFlowTime("");
		submit_apply_view.setIconImageResource(nextStepIconMap.get(SUBMIT_APPLY));
		submit_apply_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		submit_apply_view.setShowRight1Button(false);
		submit_apply_view.setShowRight2Button(false);

		confirm_cooperate_view.setFlowTitle(getString(R.string.querenhezuo));
		confirm_cooperate_view.setFlowTime("");
		confirm_cooperate_view.setIconImageResource(nextStepIconMap.get(CONFIRM_COOPERATE));
		confirm_cooperate_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		confirm_cooperate_view.setShowRight1Button(false);
		confirm_cooperate_view.setShowRight2Button(false);
		confirm_cooperate_view.setVisibility(View.VISIBLE);

		look_discuss_view.setFlowTitle(getString(R.string.daikancuoshang));
		look_discuss_view.setFlowTime("");
		look_discuss_view.setIconImageResource(nextStepIconMap.get(LOOK_DISCUSS));
		look_discuss_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		look_discuss_view.setShowRight1Button(false);
		look_discuss_view.setShowRight2Button(false);
		look_discuss_view.setVisibility(View.VISIBLE);

		confirm_transaction_view.setFlowTitle(getString(R.string.querenchengjiao));
		confirm_transaction_view.setFlowTime("");
		confirm_transaction_view.setIconImageResource(nextStepIconMap.get(CONFIRM_TRANSACTION));
		confirm_transaction_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		confirm_transaction_view.setShowRight1Button(false);
		confirm_transaction_view.setShowRight2Button(false);
		confirm_transaction_view.setVisibility(View.VISIBLE);

		commission_allot_view.setFlowTitle(getString(R.string.yongjinfenpei));
		commission_allot_view.setFlowTime("");
		commission_allot_view.setIconImageResource(nextStepIconMap.get(COMMISSION_ALLOT));
		commission_allot_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		commission_allot_view.setShowRight1Button(false);
		commission_allot_view.setShowRight2Button(false);
		commission_allot_view.setVisibility(View.VISIBLE);

		appraise_view.setFlowTitle(getString(R.string.hezuopingjai));
		appraise_view.setFlowTime("");
		// The appraise step starts with its previousStepIconMap icon, while its title takes the
		// NEXT color like the others.
		appraise_view.setIconImageResource(previousStepIconMap.get(APPRAISE));
		appraise_view.setFlowTitleColor(handleTextColorMap.get(NEXT));
		appraise_view.setShowRight1Button(false);
		appraise_view.setShowRight2Button(false);
		appraise_view.setVisibility(View.VISIBLE);

		// The right-1 texts are restored on every reset, because the role-specific updates can
		// change them. For example, join-side esta 19 sets the commission right-1 text to
		// chakanyongjin, and this puts fenpeifangan back before the next response is applied.
		look_discuss_view.setRight1ButtonText(getString(R.string.daikanjilu));
		confirm_transaction_view.setRight1ButtonText(getString(R.string.chengjiaojilu));
		commission_allot_view.setRight1ButtonText(getString(R.string.fenpeifangan));

	}

	/**
	 * Fills each step from coop_process, hides the steps past the list's length and then adds
	 * buttons. initFlowViews must run just before, because this method only turns buttons on or
	 * changes looks and never clears what an earlier response showed.
	 */
	private void setCooperFlowViewData(CooperateFlowModel cooperateFlowModel) {
		// The reason label is kept across loop iterations. Once a step changes it, later steps
		// reuse it until another step changes it again.
		String reason_button_text = "拒绝原因";
		// Stays 0 unless at least one step arrives with handle 2. The cancel button depends on it
		// below.
		int success_handle = 0;

		// These are stored in fields because the update methods and the commission click handler
		// read them later.
		join_type = CommonUtils.getInt(cooperateFlowModel.getJoin_type());
		esta = CommonUtils.getInt(cooperateFlowModel.getEsta());
		int step = CommonUtils.getInt(cooperateFlowModel.getStep());
		allow_operate_type= CommonUtils.getInt(cooperateFlowModel.getAllow_operate_type());

		// When the list is null or empty, no step is filled and none is hidden, so all six keep
		// the default look from initFlowViews.
		List<CooperateProcessModel> processModelList = cooperateFlowModel.getCoop_process();
		if (!CommonUtils.isEmpty(processModelList)) {
			int processModelListSize = processModelList.size();
			// 始终是从第一步
			for (int i = 1; i <= processModelListSize; i++) {
				// i runs from 1 so it matches the step constants; the model for step i sits at
				// index i-1. Entries past the sixth reach the default branch and are ignored.
				CooperateProcessModel processModel = processModelList.get(i - 1);
				int handle = CommonUtils.getInt(processModel.getHandle());
				// Falling back to NEXT keeps the map lookups below from returning null, which
				// would fail when a color is unboxed or .get(i) is called. Example: handle 0 or 7
				// is drawn as a not-yet-reached step.
				if (!handleTextColorMap.containsKey(handle) || !stepHandleIconMap.containsKey(handle)) {
					handle = NEXT;
				}
				// This local esta is the step's own status and shadows the field esta. Inside the
				// loop, esta means this step's value, not the overall status the update methods
				// use.
				int esta = CommonUtils.getInt(processModel.getEsta());
				String reason = processModel.getClose_reason();

				// Records that some step was reported with handle 2.
				if (handle == 2){
					success_handle=handle;
				}

				// Example: if step 2 has esta 21, the label becomes "关闭原因". Step 3 keeps that
				// label unless its own esta changes it.
				if (esta == 21){
					reason_button_text = "关闭原因";
				}

				// For a rejected step (esta 3), the reject reason replaces the close reason, and
				// the label goes back to "拒绝原因".
				if (esta == 3){
					reason = processModel.getReject_reason();
					reason_button_text = "拒绝原因";
				}

				switch (i) {
					case SUBMIT_APPLY:
						// The "" prefix turns a null state into the text "null". The submit step
						// always passes an empty label with its reason.
						submit_apply_view.setFlowTitle("" + processModel.getState());
						submit_apply_view.setFlowTitleColor(handleTextColorMap.get(handle));
						submit_apply_view.setFlowTime(processModel.getDateline());
						submit_apply_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						submit_apply_view.showCloseReasonButton("",reason);
						break;
					case CONFIRM_COOPERATE:
						confirm_cooperate_view.setFlowTitle("" + processModel.getState());
						confirm_cooperate_view.setFlowTitleColor(handleTextColorMap.get(handle));
						confirm_cooperate_view.setFlowTime(processModel.getDateline());
						confirm_cooperate_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						// Esta 8 or 9 swaps in the exit icon and changes the shared label to
						// "退出原因". Later steps in the same loop then keep that label.
						if ((esta==8)||(esta==9)){
							confirm_cooperate_view.setIconImageResource(R.drawable.exitcooperation_g);
							reason_button_text = "退出原因";
						}
						confirm_cooperate_view.showCloseReasonButton(reason_button_text,reason);
						break;
					case LOOK_DISCUSS:
						look_discuss_view.setFlowTitle("" + processModel.getState());
						look_discuss_view.setFlowTitleColor(handleTextColorMap.get(handle));
						look_discuss_view.setFlowTime(processModel.getDateline());
						look_discuss_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						if ((esta==8)||(esta==9)){
							look_discuss_view.setIconImageResource(R.drawable.exitcooperation_g);
							reason_button_text = "退出原因";
						}
						look_discuss_view.showCloseReasonButton(reason_button_text,reason);
						break;
					case CONFIRM_TRANSACTION:
						confirm_transaction_view.setFlowTitle("" + processModel.getState());
						confirm_transaction_view.setFlowTitleColor(handleTextColorMap.get(handle));
						confirm_transaction_view.setFlowTime(processModel.getDateline());
						confirm_transaction_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						if ((esta==8)||(esta==9)){
							confirm_transaction_view.setIconImageResource(R.drawable.exitcooperation_g);
							reason_button_text = "退出原因";
						}
						confirm_transaction_view.showCloseReasonButton(reason_button_text,reason);
						break;
					// An empty state for this step marks the cooperation as exited. It also puts
					// the refuse icon on the transaction step and hides the commission step.
					// isExitCooperate then makes both update methods hide some record buttons.
					case COMMISSION_ALLOT:
						if (TextUtils.isEmpty(processModel.getState())) {
							isExitCooperate = true;
							confirm_transaction_view.setIconImageResource(R.drawable.rufuse);
							commission_allot_view.setVisibility(View.GONE);
						} else {
							commission_allot_view.setFlowTitle("" + processModel.getState());
							commission_allot_view.setFlowTitleColor(handleTextColorMap.get(handle));
							commission_allot_view.setFlowTime(processModel.getDateline());
							commission_allot_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						}
						// The reason button is set twice for this step. The later call uses the
						// running label and the raw close reason, not the reject reason that was
						// substituted for esta 3.
						commission_allot_view.showCloseReasonButton("",reason);

						if ((esta==8)||(esta==9)){
							commission_allot_view.setIconImageResource(R.drawable.exitcooperation_g);
							reason_button_text = "退出原因";
						}
						commission_allot_view.showCloseReasonButton(reason_button_text,processModel.getClose_reason());

						break;
					case APPRAISE:
						appraise_view.setFlowTitle("" + processModel.getState());
						appraise_view.setFlowTitleColor(handleTextColorMap.get(handle));
						appraise_view.setFlowTime(processModel.getDateline());
						appraise_view.setIconImageResource(stepHandleIconMap.get(handle).get(i));
						// The last step draws no connecting line below its icon. Its reason button
						// is also set twice, and the second call uses the running label and
						// reason.
						appraise_view.setShowIconBottomLine(false);
						appraise_view.showCloseReasonButton("",processModel.getClose_reason());

						if ((esta==8)||(esta==9)){
							appraise_view.setIconImageResource(R.drawable.exitcooperation_g);
							reason_button_text = "退出原因";
						}
						appraise_view.showCloseReasonButton(reason_button_text,reason);
						break;
					default:
						break;
				}
			}

			// Hides every step after the last one reported. Example: a list of 3 hides
			// transaction, commission and appraise. A list of 6 or more hides nothing.
			switch (processModelListSize) {
				case 1:
					confirm_cooperate_view.setVisibility(View.GONE);
					look_discuss_view.setVisibility(View.GONE);
					confirm_transaction_view.setVisibility(View.GONE);
					commission_allot_view.setVisibility(View.GONE);
					appraise_view.setVisibility(View.GONE);
					break;
				case 2:
					look_discuss_view.setVisibility(View.GONE);
					confirm_transaction_view.setVisibility(View.GONE);
					commission_allot_view.setVisibility(View.GONE);
					appraise_view.setVisibility(View.GONE);
					break;
				case 3:
					confirm_transaction_view.setVisibility(View.GONE);
					commission_allot_view.setVisibility(View.GONE);
					appraise_view.setVisibility(View.GONE);
					break;
				case 4:
					commission_allot_view.setVisibility(View.GONE);
					appraise_view.setVisibility(View.GONE);
					break;
				case 5:
					appraise_view.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

		// Shown only when the server step is 3 or 4 and some process had handle 2. Example: step 4
		// with handles [2, 2, 3, 1, 1, 1] shows it, while step 5 always hides it.
		cancel_cooperate.setVisibility(View.GONE);
		if (step == LOOK_DISCUSS || step == CONFIRM_TRANSACTION) {

			if (success_handle == 2){
				cancel_cooperate.setVisibility(View.VISIBLE);
			}
		}

		// join_type 1 takes the publisher path. Any other value, including 0 from a missing field,
		// takes the participant path.
		if (join_type == 1) {
			updatePublishFlowViews();
		} else {
			updateJionFlowViews();
		}

		// Record buttons for finished steps follow the server step. Step 4 adds the viewing
		// record, step 5 adds the transaction record and step 6 adds the commission record as
		// well. This runs after the role-specific update, so for the same step it wins over any
		// right-1 hiding done there.
		if (step == CONFIRM_TRANSACTION){
			look_discuss_view.setShowRight1Button(true);
		}else if(step == COMMISSION_ALLOT){
			look_discuss_view.setShowRight1Button(true);
			confirm_transaction_view.setShowRight1Button(true);
		}else if(step == APPRAISE){
			look_discuss_view.setShowRight1Button(true);
			confirm_transaction_view.setShowRight1Button(true);
			commission_allot_view.setShowRight1Button(true);
		}

	}

	/** 设置房源信息, 以及经纪人相关数据 */
	private void setHouseAndBrokerViewsData(CooperateFlowModel cooperateFlowModel) {
		// With no house detail, none of the house, tag or broker views change.
		BaseHouseModel houseModel = cooperateFlowModel.getHouse_detail();
		if (houseModel != null) {
			int house_type = CommonUtils.getInt(houseModel.getHouse_type());
			// The new-house tag is only ever made visible here, when the cooperation type is "1"
			// and house_type is 2.
			if(houseModel.getCooperate_type().equals("1") && house_type==2){
				newhouse_tag.setVisibility(View.VISIBLE);
			}

			// rowid is overwritten from the response, so the house detail click and the intention
			// request use the server's row id.
			rowid = CommonUtils.getInt(houseModel.getRowid());
			// Switches on the field cooperate_type set by the caller, not on the house model's
			// string. Values other than 1 to 4 leave the tag image unchanged.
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
			}
			head_imageview.setEnabled(true);

			if(houseModel.getCooperate_type().equals("1")|| houseModel.getCooperate_type().equals("2")){
				//标题显示小区名，内容显示区域、户型、面积、价格
				if(!TextUtils.isEmpty(houseModel.getBlock_name())){
					title_textview.setText(houseModel.getBlock_name());
				}

				// Example: district "A", empty street, room "2室", area "89.00平米" and price
				// "150.00万" give "A-不限 \t2室 \t89m² \t150万". replaceAll removes every literal ".00"
				// in the string, not only a trailing one.
				StringBuilder content_sb = new StringBuilder();
				if (!TextUtils.isEmpty(houseModel.getDistrict())) {
					if (!TextUtils.isEmpty(houseModel.getStreet())) {
						content_sb.append(houseModel.getDistrict() + "-" + houseModel.getStreet());
					} else {
						content_sb.append(houseModel.getDistrict() + "-不限");
					}
				} else {
					content_sb.append("不限");
				}

				content_sb.append(" \t");
				content_sb.append(houseModel.getRoom());

				if (!TextUtils.isEmpty(houseModel.getArea())) {
					content_sb.append(" \t");
					String area = houseModel.getArea().replaceAll("\\.00", "");
					area =   area.replaceAll("平米", "m²");
					content_sb.append(area);
				}
				if (!TextUtils.isEmpty(houseModel.getPrice())) {
					content_sb.append(" \t");
					String price = houseModel.getPrice().replaceAll("\\.00", "");
					content_sb.append(price);
				}
				content_textview.setText(content_sb.toString());

			}else{
				//标题显示面积、户型、价格，“万元”替换为“万”
				//合作内容显示意向楼盘
				StringBuilder content_sb = new StringBuilder();
				// Example: area "120.00平米", room "3室" and price "300万元" give the title "120m² \t3室
				// \t300万". With an empty area, the title starts with the separator.
				if (!TextUtils.isEmpty(houseModel.getArea())) {
					String area = houseModel.getArea().replaceAll("\\.00", "");
					area =   area.replaceAll("平米", "m²");
					content_sb.append(area);
				}
				content_sb.append(" \t");
				content_sb.append(houseModel.getRoom());

				if (!TextUtils.isEmpty(houseModel.getPrice())) {
					String price = houseModel.getPrice().replaceAll("万元", "万");
					content_sb.append(" \t");
					content_sb.append(price);
				}

				title_textview.setText(content_sb.toString());
				content_textview.setText("意向楼盘："+ houseModel.getBlock_name());
			}

			// An empty commission or create time leaves whatever text the view already had.
			if (!TextUtils.isEmpty(houseModel.getCommission())) {
				fenyong_textview.setText(houseModel.getCommission());
			}

			if (!TextUtils.isEmpty(houseModel.getCreate_time())) {
				date_textview.setText(houseModel.getCreate_time());
			}

			// Only the first coop_list entry supplies the broker. broker_id and broker_name feed
			// the chat and shop clicks.
			List<CooperateFlowModel> list = houseModel.getCoop_list();
			if (!CommonUtils.isEmpty(list)) {
				CooperateFlowModel model = list.get(0);
				broker_id = CommonUtils.getInt(model.getBroker_id());
				broker_name = model.getBroker_name();
				if (!TextUtils.isEmpty(model.getBroker_name())) {
					name_textview.setText(model.getBroker_name());
				}

				if (!TextUtils.isEmpty(model.getBroker_telno())) {
					broker_telphone = model.getBroker_telno();
					String telphone_str = model.getBroker_telno();
					// Keeps the first three characters and everything from index 8. Example:
					// "13812345678" becomes "138*****678", and a 10-character number keeps its
					// last two digits. Shorter numbers are shown in full, while broker_telphone
					// always keeps the full number for dialing.
					if (telphone_str.length()>= 10) {
						telphone_str = telphone_str.substring(0, 3) + "*****" + telphone_str.substring(8, telphone_str.length());
					}
					telphone_textview.setText(telphone_str);
				}

				VIPBean vipBean = houseModel.getVip();
				// For a VIP broker, the auth icon's visibility is left as it was. Only a non-VIP
				// broker has it set from member_auth.
				if(vipBean!=null && vipBean.getVip_status() == 1 ) {
					vip_imageview.setVisibility(View.VISIBLE);
				}else{
					vip_imageview.setVisibility(View.GONE);
					if (houseModel.getMember_auth() == 1 ){
						auth_imageview.setVisibility(View.VISIBLE);
					}else{
						auth_imageview.setVisibility(View.GONE);
					}
				}
				ImageLoaderUtil.getInstance().displayImage(getActivity(), model.getBroker_face(), head_imageview, R.drawable.default_headimg);
			}
		}
	}

	/**
	 * Publisher-side buttons chosen by the overall esta field. An esta value with no case adds
	 * nothing, so the reset look stays. allow_operate_type 2 splits the commission actions. Allot
	 * (11) and reallot (15) appear only when it is not 2, and confirm (12) appears only when it is
	 * 2. The participant side uses the opposite split.
	 */
	public void updatePublishFlowViews() {
		switch (esta){
			case 2:
				confirm_cooperate_view.setShowRight2Button(true);
				confirm_cooperate_view.setRight2ButtonText(getString(R.string.querenhezuo));
				confirm_cooperate_view.setFlowTime("");
				break;
			case 5://带看状态
				look_discuss_view.setShowRight2Button(true);
				look_discuss_view.setRight2ButtonText(getString(R.string.tianjiadaikan));
				look_discuss_view.setFlowTime("");
				break;
			case 7://成交带看状态
				look_discuss_view.setShowRight1Button(true);
				look_discuss_view.setShowRight2Button(true);
				look_discuss_view.setRight1ButtonText(getString(R.string.daikanjilu));
				look_discuss_view.setRight2ButtonText(getString(R.string.tianjiadaikan));
				look_discuss_view.setFlowTime("");

				confirm_transaction_view.setShowRight2Button(true);
				confirm_transaction_view.setRight2ButtonText(getString(R.string.querenchengjiao));
				break;
			case 11:// 已成交（已有成交记录）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				look_discuss_view.setRight1ButtonText(getString(R.string.daikanjilu));
				confirm_transaction_view.setRight1ButtonText(getString(R.string.chengjiaojilu));

				// Esta 11 shows the transaction record; the commission allot button depends on
				// allow_operate_type.
				if(allow_operate_type != 2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.fenpeiyongjin));
					commission_allot_view.setFlowTime("");
				}

				break;
			case 12:// 待确认（已经提交佣金分配方案，待对方确认）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setFlowTime("");
				if(allow_operate_type==2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.querenfenyong));
				}
				break;
			case 13://	对方拒绝（提交佣金分配方案，对方拒绝）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				look_discuss_view.setRight1ButtonText(getString(R.string.daikanjilu));
				confirm_transaction_view.setRight1ButtonText(getString(R.string.chengjiaojilu));
				break;
			case 15://已经分佣（佣金分配方案已经经纪人确认完）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				look_discuss_view.setRight1ButtonText(getString(R.string.daikanjilu));
				confirm_transaction_view.setRight1ButtonText(getString(R.string.chengjiaojilu));
				commission_allot_view.setFlowTime("");
				if(allow_operate_type != 2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.chongxinfenyong));
				}
				break;
			case 16:// 已评价（自己已给对方评价）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				commission_allot_view.setRight1ButtonText(getString(R.string.fenpeifangan));
				// After an exit, the transaction and commission record buttons are hidden again.
				// The step-based block in setCooperFlowViewData can turn them back on.
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}

				appraise_view.setShowRight2Button(true);
				appraise_view.setRight2ButtonText(getString(R.string.pingjiaduifang));
				appraise_view.setFlowTime("");
				break;
			case 17:
			case 18:
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				// The appraise title compared here was set from the sixth step's state during the
				// loop. With fewer than six steps, it still holds the default string from
				// initFlowViews.
				if(esta==18 && appraise_view.getFlowTitle().equals("对方已评")){
					appraise_view.setShowRight2Button(true);
					appraise_view.setRight2ButtonText(getString(R.string.pingjiaduifang));
				}
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}
				break;
			case 19:// 无评价
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}
				break;
		}
	}

	/**
	 * Participant-side buttons chosen by the overall esta. There is no case 2, so this side never
	 * gets the confirm-cooperate button. Esta 13 shows the confirm-commission button whatever
	 * allow_operate_type is.
	 */
	public void updateJionFlowViews() {
		switch (esta){
			case 5://带看状态
				look_discuss_view.setShowRight2Button(true);
				look_discuss_view.setRight2ButtonText(getString(R.string.tianjiadaikan));
				look_discuss_view.setFlowTime("");
				break;
			case 7://成交带看状态
				// The viewing-record button is shown with the text restored by initFlowViews, and
				// no confirm-transaction button is added on this side.
				look_discuss_view.setShowRight1Button(true);
				look_discuss_view.setShowRight2Button(true);
				look_discuss_view.setRight2ButtonText(getString(R.string.tianjiadaikan));
				look_discuss_view.setFlowTime("");
				break;
			case 11:// 已成交（已有成交记录）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				if(allow_operate_type==2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.fenpeiyongjin));
					commission_allot_view.setFlowTime("");
				}
				break;
			case 12:// 待确认（已经提交佣金分配方案，待对方确认）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				if(allow_operate_type!=2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.querenfenyong));
				}
				break;
			case 13://	对方拒绝（提交佣金分配方案，对方拒绝）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight2Button(true);
				commission_allot_view.setRight2ButtonText(getString(R.string.querenfenyong));
				commission_allot_view.setFlowTime("");
				break;
			case 15://已经分佣（佣金分配方案已经经纪人确认完）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setFlowTime("");
				if(allow_operate_type==2){
					commission_allot_view.setShowRight2Button(true);
					commission_allot_view.setRight2ButtonText(getString(R.string.chongxinfenyong));
				}
				break;
			case 16:// 已评价（自己已给对方评价）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}
				appraise_view.setShowRight2Button(true);
				appraise_view.setRight2ButtonText(getString(R.string.pingjiaduifang));
				appraise_view.setFlowTime("");
				break;
			case 17:// 待评价（对方已给我评价）
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
					// After an exit, only this case also clears the appraise time. The evaluate
					// button below is shown either way.
					appraise_view.setFlowTime("");
				}
				appraise_view.setShowRight2Button(true);
				appraise_view.setRight2ButtonText(getString(R.string.pingjiaduifang));

				break;
			case 18:
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				// Depends on the appraise title written by setCooperFlowViewData, which calls this
				// method after its loop.
				if(appraise_view.getFlowTitle().equals("对方已评")){
					appraise_view.setShowRight2Button(true);
					appraise_view.setRight2ButtonText(getString(R.string.pingjiaduifang));
					appraise_view.setFlowTime("");
				}
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}
				break;
			case 19:// 无评价
				look_discuss_view.setShowRight1Button(true);
				confirm_transaction_view.setShowRight1Button(true);
				commission_allot_view.setShowRight1Button(true);
				// This text lasts only until the next initFlowViews resets it to fenpeifangan.
				commission_allot_view.setRight1ButtonText(getString(R.string.chakanyongjin));
				if (isExitCooperate) {
					confirm_transaction_view.setShowRight1Button(false);
					commission_allot_view.setShowRight1Button(false);
				}
				break;
		}
	}

	/** 获取合作流程 */
	private void getCooperateProcess() {
		// Each call replaces the subscriber field with a new one.
		subscriber = new RxSubscribe<CooperateFlowModel>(getActivity(), R.string.loading) {
			@Override
			protected void _onNext(CooperateFlowModel cooperateFlowModel) {
				// The returned enrypt replaces the field before anything else. Later requests and
				// every intent built by the click handlers then carry the server's current value.
				enrypt = cooperateFlowModel.getEnrypt();
				// 设置房源和经纪人信息
				setHouseAndBrokerViewsData(cooperateFlowModel);
				// 初始化title视觉
				initFlowViews();
				// 初始化title数据
				setCooperFlowViewData(cooperateFlowModel);
			}

			@Override
			protected void _onError(String message, int type) {
				// Only an error of type 1 with no network connection shows a toast; every other
				// error is silent here.
				switch (type) {
					case 1:
						if (!DeviceUtil.isNetConnect(context)) {
							Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
						}
						break;
				}
			}
		};
		// Sends cooperate_id together with the current enrypt, which is the caller's value on the
		// first request and the server's afterwards.
		HttpMethods.getInstance().getCooperateProcess(subscriber, cooperate_id, enrypt);
	}

	/**
	 * Records a contact intention when the dial button is used. Both callbacks are empty, so
	 * neither success nor failure has a visible effect.
	 */
	private void cooperateIntention() {
		subscriber = new RxSubscribe<HasHeadResult>(getActivity()) {
			@Override
			protected void _onNext(HasHeadResult hasHeadResult) {
			}

			@Override
			protected void _onError(String message, int type) {
			}
		};
		HttpMethods.getInstance().cooperateIntention(subscriber, "" + cooperate_type, "" + rowid);
	}

	/**
	 * On result 1, marks MyCooperationListActivity for refresh and reloads this flow. The server's
	 * message is shown whatever the result. On error the flow is reloaded as well, so the steps
	 * match the server after a failed agree.
	 */
	private void agreeCooperate() {
		subscriber = new RxSubscribe<HasHeadResult>(getActivity(), R.string.loading) {
			@Override
			protected void _onNext(HasHeadResult hasHeadResult) {
				if (hasHeadResult.getResult() == 1) {
					MyCooperationListActivity.isRefresh = true;
					getCooperateProcess();
				}
				Toast.makeText(getActivity(), hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void _onError(String message, int type) {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				getCooperateProcess();
			}
		};
		HttpMethods.getInstance().agreeCooperate(subscriber, cooperate_id, enrypt);
	}

}
