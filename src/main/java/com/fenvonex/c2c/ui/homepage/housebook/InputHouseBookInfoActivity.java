/*
 * Collects the details of a listing book for one of four listing types (OLDHOUSE, RENT, NEWHOUSE,
 * PROJECT) in add, edit or import mode, then either passes a filled HouseBookInputModel on to
 * InputHouseBookImagesActivity or, when editing, posts the changes directly. initData reads the
 * intent and prefills fields, either from a passed HouseBookModel or from an EditHouseModel
 * fetched from the server, and updateInputViews shows only the sections that belong to input_type.
 * Picker screens opened from onClick report back through onActivityResult, which writes into
 * shared fields such as the region keys, tags, loan choices, images, cover and music. A
 * TextWatcher on the block name runs a background search whose hits fill an inline list, and
 * isSearch suppresses that search when the code itself sets the text. The HouseConfig cached in
 * BaseApplication maps saved names to keys and is fetched in onResume when parts of it are
 * missing.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.tools.LouShuLoanUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.HouseBookEditImagesAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.AddHouseBookResult;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookInputModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MainUnitModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MusicModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.ui.homepage.input.SelectRegionActivity;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.ui.homepage.search.model.SearchResultModel;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.MyListView;
import com.fenvonex.c2c.views.Switch;
import com.fenvonex.c2c.views.Topbar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as both click and focus listener, so onClick switches on view ids and onFocusChange is
 * shared by every edit text registered in initView.
 */
public class InputHouseBookInfoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Checked on every onResume: when true the screen finishes itself, and the flag is cleared
     * right after, so one setting closes at most one resume.
     */
    public static boolean isFinish = false;

    /**
     * Intent extra keys read in initData; LOUSHU_MODEL carries the serialized HouseBookModel that
     * edit mode fills the form from.
     */
    public static final String LOUSHU_MODEL = "loushu_model";

    /**
     * House-type code as a string; updateImportInfo parses it to an int and, together with
     * cooperateType, derives input_type from it on import.
     */
    public static final String COOPERATE_HOUSE_TYPE = "cooperate_house_type";

    /**
     * Server id of the house to import; getEditDetail sends it as a string along with
     * cooperateType.
     */
    public static final String COOPERATE_HOUSE_ID ="cooperate_house_id";

    /**
     * Read with a default of 1; updateImportInfo treats 1 as a sale (OLDHOUSE, or NEWHOUSE when
     * the house type is 2) and 2 as RENT.
     */
    public static final String COOPERATE_TYPE ="cooperate_type";



    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
     * each value has to differ from the others or two pickers' results would land in the same
     * branch.
     */
    public static final int CHOOSE_REGION_RESULT = 1002;

    public static final int CHOOSE_TYPE_RESULT = 1003;

    public static final int TAGS_RESULT = 1004;

    public static final int MAINHOUSETYPE_RESULT = 1005;

    private static final int LOAN_RESULT = 1006;

    public static final int CHOOSE_DEPOSIT_RESULT = 1007;

    public static final int EDIT_HOUSE_IMAGES_RESULT = 1008;

    public static final int EDIT_COVER_RESULT = 1009;

    public static final int EDIT_MUSIC_RESULT = 1010;

    public static final int MAP_RESULT = 2001;

    /**
     * Extra key under which the filled inputModel goes to InputHouseBookImagesActivity when the
     * user moves on.
     */
    public static final String INPUT_MODEL = "input_model";

    public static final String INPUT_TYPE = "input_type";

    /**
     * Template style from the intent, STYLE_FLIP by default; it is only copied into inputModel as
     * the template when moving on.
     */
    public static final String STYLE = "style";

    public static final int STYLE_FLIP = 1;

    public static final int STYLE_FLOW = 2;

    /**
     * Values of input_type; updateInputViews, checkInput and the prefill methods branch on them,
     * and any other value falls into updateInputViews' rent-style last branch.
     */
    public static final int OLDHOUSE = 1;

    public static final int RENT = 2;

    public static final int NEWHOUSE = 3;

    public static final int PROJECT = 4;

    private int style;

    /**
     * Can change after initData: updateEditInfo replaces it with the saved book's type and
     * updateImportInfo derives it from cooperateType and houseType.
     */
    public int input_type;

    /**
     * Modes carried under INPUT_MODE: add starts empty, edit fills from a passed HouseBookModel
     * and saves in place, import fetches a house detail and prefills from it.
     */
    public static  int  MODE_ADD =1;

    public static  int  MODE_EDIT=2;
    public static  int  MODE_IMPORT=3;



    public static  String INPUT_MODE="input_mode";

    public int  input_mode;
    private Topbar topbar;


    /**
     * Section containers whose visibility updateInputViews sets per listing type and that the
     * property type picker and contact buttons later toggle.
     */
    private View loupan_layout;
    private View region_layout;
    private View propertytype_layout;
    private View totalprice_layout;
    private View deposit_layout;
    private View renttype_layout;
    private View housetype_layout;
    private View floor_layout;
    private View buildyear_layout;
    private View feature_layout;
    private View project_layout;
    private View concessions_layout;

    private View loan_layout;
    private View loan_info_layout;
    private View loan_swtich_layout;
    private View avgprice_layout;
    private View rentprice_layout;
    private View area_layout;
    private View title_layout;
    private View sellinfo_layout;
    private View mainhousetype_layout;
    private View site_contact_layout;
    private View contact1_layout;
    private View contact2_layout;
    private View contact3_layout;


    private TextView next;
    private TextView add_contact;
    private ImageView editimages_imageview;
    private ImageView editcover_imageview;
    private ImageView editmusic_imageview;


    private RadioButton hezu_radiobutton;
    private RadioButton zhengzu_radiobutton;

    private Switch switch_loan;
    private ImageView delete_contact2_imageview;
    private ImageView delete_contact3_imageview;
    private ImageView edit_loan_imageview;

    private TextView region_textview;
    private TextView propertytype_textview;
    private TextView deposit_textview;
    private TextView loan_textview;
    private TextView years_textview;
    private TextView monthpay_textview;
    private TextView fristpay_textview;

    private TextView address_textview;

    private EditText loupan_edittext;
    private EditText totalprice_edittext;
    private EditText avgprice_edittext;
    private EditText rentprice_edittext;
    private EditText title_editext;
    private EditText sell1_editext;
    private EditText sell2_editext;
    private EditText sell3_editext;
    private EditText cash_edittext;
    private EditText contact1_edittext;
    private EditText contact2_edittext;
    private EditText contact3_edittext;
    private EditText commission_edittext;


    private TextView mainhousetype_textview;
    private TextView feature_textview;
    private TextView feature_tag1;
    private TextView feature_tag2;
    private TextView feature_tag3;
    private EditText concessions_edittext;
    private EditText area_editext;
    private EditText room_edittext;
    private EditText hall_editext;
    private EditText toilet_editext;
    private EditText current_floor_edittext;
    private EditText total_floor_edittext;
    private EditText buildyear_edittext;
    private EditText other_edittext;

    private View address_layout;

    /**
     * Inline list of block search hits under the block name field, shown by searchRequest and
     * hidden by clearSearchListView.
     */
    private MyListView search_loupan_listview;

    private SearchListAdapter searchListAdapter;

    private String searchKey;

    /**
     * Block picked from the search list; block_name is also handed to the map screen along with
     * the address.
     */
    private String block_name;

    private String block_id;


    /**
     * Coordinates from the picked block, the saved book or the map screen; they are copied into
     * inputModel unchanged.
     */
    private double longitude;

    private double latitude;

    private String loupan_address;

    /**
     * Intent extra with default 0; only the import request uses it.
     */
    private int houseId;


    /**
     * When false, the next text change clears the search list instead of searching; searchRequest
     * sets it back to true each time, so one suppression covers exactly one change.
     */
    private boolean isSearch = true;

    /**
     * District and street names for region_textview plus their config keys; the names go into
     * inputModel, while the keys preselect the region picker.
     */
    private String district;

    private String districtKey;

    private int cooperateType;


    /**
     * Default matches hezu_radiobutton; the radio listeners, updateEditInfo and updateImportInfo
     * keep it equal to the checked button's label.
     */
    private String rent_type="合租";


    /**
     * Reused across taps on next; every field is overwritten from the form before it is sent or
     * handed on.
     */
    HouseBookInputModel inputModel = new HouseBookInputModel();


    /**
     * Chosen feature tags; checkInput requires at least one for OLDHOUSE and RENT, and the feature
     * screen receives the current list as its preselection.
     */
    private ArrayList<KeyValue> selectedTags;


    /**
     * Loan figures: firstPay and loanMoney share the unit of the total price and are shown with
     * the 万 suffix, while monthPay is shown with 元 after calculate scales the loan by 10000.
     */
    private double firstPay,loanMoney,monthPay;

    private int loanYears;

    /**
     * Current loan choices: the first-pay key is a percentage, the year key a number of years and
     * the ratio's name a parsable rate; calculate needs all three non-null.
     */
    private KeyValue selectedFirstPayKv,selectedLoanYearKv,selectedLoanRatioKv;

    /**
     * Filtered property type options, built on the first tap on the property type row and reused
     * on later taps.
     */
    private List<KeyValue> propertyList;

    /**
     * Main unit types; AddMainUnitActivity returns the edited list, and checkInput checks each
     * entry's fields for residential new or project listings.
     */
    private ArrayList<MainUnitModel> mainHouseTypeList;

    /**
     * Deposit name taken from the picker or the saved book and sent as the deposit in inputModel.
     */
    private String disport;

    /**
     * Made visible only in edit mode by updateEditInfo; it holds the image, cover and music
     * editors.
     */
    private View update_view;

    private MyGridView houseimage_gridview;

    /**
     * House images for edit and import; sent in inputModel only for those two modes and replaced
     * by the images screen's result.
     */
    private ArrayList<PicModel> houseImageList;

    private HouseBookEditImagesAdapter editImagesAdapter;

    /**
     * Saved book from the intent; edit mode requires it, and getHouseConfig reads it again when
     * the config arrives late.
     */
    private HouseBookModel louShuInfoModel;

    private String street;

    private String streetKey;

    /**
     * Property type name sent in inputModel; the key of the same choice is kept as
     * propertytype_textview's tag to preselect the picker.
     */
    private String propertytype;

    /**
     * Raw house-type extra, read in initData and parsed in updateImportInfo.
     */
    private String houseType;

    private ImageView cover_imageview;

    private TextView music_textview;

    /**
     * Cover and music picked for edit mode; onClick reads their urls when saving, so
     * updateEditInfo always leaves both non-null.
     */
    private CoverModel selectedCoverModel;

    private MusicModel selectedMusicModel;

    /**
     * Positions in the cover and music lists as built in updateEditInfo, where index 0 is the
     * added custom cover or the no-music entry.
     */
    private int selectedCoverPosition=0;

    private int selectedMusicPosition=0;

    /**
     * Mirrors switch_loan and is sent in inputModel to say whether the loan block is shown.
     */
    private boolean openLoan=true;

    private double diffpay;

    private double totalPrice;

    /**
     * Set to false while the code writes the saved price into totalprice_edittext, so the watcher
     * does not recompute the loan and overwrite the saved loan figures.
     */
    private boolean isCalculate= true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout; every findViewById in initView depends on it having run first.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_housebook_info);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A finish requested through the static flag is honoured here on the next resume, then the
        // flag is reset for the next instance.
        if(isFinish){
            finish();
        }

        isFinish = false;

        // Loads the book config before HouseBookUtils.getLouShuConfigItem is read by the pickers
        // and prefill code.
        HouseBookUtils.initHouseBookConfig(this);

        HouseConfig houseConfig = BaseApplication.getInstans().houseConfig;


        // Any missing part of the cached config triggers a full refetch; getHouseConfig then
        // stores it and, in edit mode, repeats the name-to-key mapping updateEditInfo had to skip.
        if(houseConfig==null||houseConfig.getProperty_type()==null||houseConfig.getDistrict()==null|| houseConfig.getStreet()==null){
            getHouseConfig();
        }

    }


    /**
     * Binds every view, registers this activity as focus listener on most edit texts
     * (title_editext gets a click listener instead) and wires the listeners that keep rent_type,
     * openLoan, the loan panel and block search in step with user input.
     */
    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);
        loupan_layout = findViewById(R.id.loupan_layout);
        region_layout = findViewById(R.id.region_layout);
        propertytype_layout = findViewById(R.id.propertytype_layout);
        avgprice_layout = findViewById(R.id.avgprice_layout);
        totalprice_layout = findViewById(R.id.totalprice_layout);
        loan_layout = findViewById(R.id.loan_layout);
        rentprice_layout = findViewById(R.id.rentprice_layout);
        renttype_layout = findViewById(R.id.renttype_layout);
        deposit_layout = findViewById(R.id.deposit_layout);
        area_layout = findViewById(R.id.area_layout);
        housetype_layout = findViewById(R.id.housetype_layout);
        floor_layout = findViewById(R.id.floor_layout);
        buildyear_layout = findViewById(R.id.buildyear_layout);
        address_layout= findViewById(R.id.address_layout);
        concessions_layout=findViewById(R.id.concessions_layout);
        feature_layout=findViewById(R.id.feature_layout);
        title_layout=findViewById(R.id.title_layout);
        sellinfo_layout=findViewById(R.id.sellinfo_layout);
        loan_info_layout=findViewById(R.id.loan_info_layout);
        mainhousetype_layout=findViewById(R.id.mainhousetype_layout);
        site_contact_layout=findViewById(R.id.site_contact_layout);
        contact1_layout=findViewById(R.id.contact1_layout);
        contact2_layout=findViewById(R.id.contact2_layout);
        contact3_layout=findViewById(R.id.contact3_layout);
        project_layout=findViewById(R.id.project_layout);
        loan_swtich_layout=findViewById(R.id.loan_swtich_layout);

        region_textview = (TextView) findViewById(R.id.region_textview);
        propertytype_textview = (TextView) findViewById(R.id.propertytype_textview);
        deposit_textview = (TextView) findViewById(R.id.deposit_textview);
        address_textview = (TextView) findViewById(R.id.address_textview);

        mainhousetype_textview=(TextView) findViewById(R.id.mainhousetype_textview);
        feature_textview= (TextView) findViewById(R.id.feature_textview);
        feature_tag1= (TextView) findViewById(R.id.feature_tag1);
        feature_tag2= (TextView) findViewById(R.id.feature_tag2);
        feature_tag3= (TextView) findViewById(R.id.feature_tag3);

        fristpay_textview=(TextView) findViewById(R.id.fristpay_textview);
        loan_textview=(TextView) findViewById(R.id.loan_textview);
        years_textview=(TextView) findViewById(R.id.years_textview);
        monthpay_textview=(TextView) findViewById(R.id.monthpay_textview);



        next=(TextView) findViewById(R.id.next);
        add_contact=(TextView)findViewById(R.id.add_contact);




        loupan_edittext = (EditText) findViewById(R.id.loupan_edittext);
        loupan_edittext.setOnFocusChangeListener(this);

        avgprice_edittext = (EditText) findViewById(R.id.avgprice_edittext);
        avgprice_edittext.setOnFocusChangeListener(this);

        totalprice_edittext=(EditText) findViewById(R.id.totalprice_edittext) ;
        totalprice_edittext.setOnFocusChangeListener(this);

        rentprice_edittext=(EditText) findViewById(R.id.rentprice_edittext);
        rentprice_edittext.setOnFocusChangeListener(this);

        area_editext=(EditText) findViewById(R.id.area_editext);
        area_editext.setOnFocusChangeListener(this);

        room_edittext=(EditText) findViewById(R.id.room_edittext);
        room_edittext.setOnFocusChangeListener(this);

        hall_editext=(EditText) findViewById(R.id.hall_editext);
        hall_editext.setOnFocusChangeListener(this);

        toilet_editext=(EditText) findViewById(R.id.toail_editext);
        toilet_editext.setOnFocusChangeListener(this);

        current_floor_edittext=(EditText) findViewById(R.id.current_floor_edittext);
        current_floor_edittext.setOnFocusChangeListener(this);

        total_floor_edittext=(EditText) findViewById(R.id.total_floor_edittext);
        total_floor_edittext.setOnFocusChangeListener(this);

        buildyear_edittext=(EditText) findViewById(R.id.buildyear_edittext);
        buildyear_edittext.setOnFocusChangeListener(this);

        concessions_edittext=(EditText) findViewById(R.id.concessions_edittext);
        concessions_edittext.setOnFocusChangeListener(this);

        title_editext=(EditText) findViewById(R.id.title_editext);
        title_editext.setOnClickListener(this);

        sell1_editext=(EditText) findViewById(R.id.sell1_editext);
        sell1_editext.setOnFocusChangeListener(this);

        sell2_editext =(EditText) findViewById(R.id.sell2_editext);
        sell2_editext.setOnFocusChangeListener(this);

        sell3_editext =(EditText) findViewById(R.id.sell3_editext);
        sell3_editext.setOnFocusChangeListener(this);

        commission_edittext=(EditText) findViewById(R.id.commission_edittext);
        commission_edittext.setOnFocusChangeListener(this);

        cash_edittext=(EditText) findViewById(R.id.cash_edittext);
        cash_edittext.setOnFocusChangeListener(this);

        contact1_edittext=(EditText) findViewById(R.id.contact1_edittext);
        contact1_edittext.setOnFocusChangeListener(this);

        contact2_edittext=(EditText) findViewById(R.id.contact2_edittext);
        contact2_edittext.setOnFocusChangeListener(this);

        contact3_edittext=(EditText) findViewById(R.id.contact3_edittext);
        contact3_edittext.setOnFocusChangeListener(this);

        other_edittext=(EditText) findViewById(R.id.other_edittext);
        other_edittext.setOnFocusChangeListener(this);

        switch_loan=(Switch) findViewById(R.id.switch_loan);

        hezu_radiobutton=(RadioButton) findViewById(R.id.hezu_radiobutton);

        zhengzu_radiobutton=(RadioButton) findViewById(R.id.zhengzu_radiobutton);


        delete_contact2_imageview=(ImageView) findViewById(R.id.delete_contact2_imageview);

        delete_contact3_imageview=(ImageView) findViewById(R.id.delete_contact3_imageview);

        edit_loan_imageview=(ImageView) findViewById(R.id.edit_loan_imageview);

        search_loupan_listview=(MyListView) findViewById(R.id.search_loupan_listview);

        update_view=findViewById(R.id.update_view);

        editimages_imageview=(ImageView) findViewById(R.id.editimages_imageview);
        editcover_imageview=(ImageView) findViewById(R.id.editcover_imageview);
        editmusic_imageview=(ImageView) findViewById(R.id.editmusic_imageview);

        cover_imageview=(ImageView) findViewById(R.id.cover_imageview);

        music_textview=(TextView) findViewById(R.id.music_textview);

        houseimage_gridview=(MyGridView) findViewById(R.id.houseimage_gridview);


        // Rows that open picker screens or change contact fields; all go through onClick's switch
        // on the view id.
        region_layout.setOnClickListener(this);
        propertytype_layout.setOnClickListener(this);
        deposit_layout.setOnClickListener(this);
        address_layout.setOnClickListener(this);
        mainhousetype_layout.setOnClickListener(this);
        feature_layout.setOnClickListener(this);
        add_contact.setOnClickListener(this);
        delete_contact2_imageview.setOnClickListener(this);
        delete_contact3_imageview.setOnClickListener(this);
        next.setOnClickListener(this);
        edit_loan_imageview.setOnClickListener(this);
        editimages_imageview.setOnClickListener(this);
        editcover_imageview.setOnClickListener(this);
        editmusic_imageview.setOnClickListener(this);



        // Only the button being checked writes rent_type, so the field follows whichever of the
        // pair ends up selected and ignores the uncheck event of the other.
        hezu_radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rent_type="合租";
                }
            }
        });


        zhengzu_radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rent_type="整租";
                }
            }
        });


        // Besides tracking openLoan, the switch shows or hides the loan detail panel; loan figures
        // are kept either way, so turning it back on shows the earlier values.
        switch_loan.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                if(isChecked){
                    openLoan=true;

                    loan_info_layout.setVisibility(View.VISIBLE);

                }else {
                    openLoan=false;

                    loan_info_layout.setVisibility(View.GONE);
                }
            }
        });

        loupan_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Local copy shadows the searchKey field, which this watcher leaves untouched.
                String searchKey = s.toString().trim();

                // Any non-blank text asks for a search, and searchRequest decides from isSearch
                // whether to actually query.
                if(!TextUtils.isEmpty(searchKey)){
                    searchRequest(searchKey);
                }
                else{
                    // Clearing the field re-arms searching so the next typed character queries
                    // again, and hides any stale hits.
                    isSearch =true;
                    clearSearchListView();
                }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        totalprice_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped while isCalculate is false, which updateEditInfo uses when it restores a
                // saved price and its stored loan.
                if(isCalculate) {
                    String str = s.toString().trim();

                    // Text that CommonUtils.getDouble cannot turn into a positive number hides the
                    // whole loan section.
                    double price = CommonUtils.getDouble(str);

                    // Each positive price shows the loan section, switches the loan on and
                    // recomputes with the current choices, so typing "250" replaces any figures
                    // shown before.
                    if (price > 0) {
                        loan_layout.setVisibility(View.VISIBLE);
                        switch_loan.setChecked(true);
                        calculate(price);
                    } else {
                        loan_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Picking a hit copies its district, street, address, coordinates and block into the form
        // and closes the list.
        search_loupan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before setText below so the watcher's searchRequest call clears the list
                // instead of searching for the name just picked.
                isSearch = false;

               SearchBlockModel model = searchListAdapter.getList().get(position);


                districtKey = model.getDist_id();

                district = model.getDistrictname();

                streetKey = model.getStreetid();

                street = model.getStreetname();

                // District and street are kept only as a pair; if either is blank all four region
                // fields are cleared, and checkInput then asks for a region.
                if(TextUtils.isEmpty(district)||TextUtils.isEmpty(street)){
                    district="";
                    street="";
                    districtKey="";
                    streetKey= "";
                }

                loupan_address = model.getAddress();

                longitude = model.getB_map_x();

                latitude = model.getB_map_y();

                block_name = model.getCmt_name();

                block_id = model.getCmt_id();

                loupan_address = model.getAddress();


                loupan_edittext.setText("" + block_name);

                address_textview.setText("" + loupan_address);

                // region_textview is left as it was when the hit has no district-street pair.
                if(!TextUtils.isEmpty(district)&&!TextUtils.isEmpty(street))
                region_textview.setText(district+"-"+street);

                clearSearchListView();

            }
        });

        // The adapter starts with no list; searchRequest supplies one through setList.
        searchListAdapter = new SearchListAdapter();

        search_loupan_listview.setAdapter(searchListAdapter);

    }

    /**
     * Writes the loan fields to the screen without recomputing them, so it serves both calculate
     * and the saved values in updateEditInfo.
     */
    private void updateLoanViews() {

        // Whole numbers print without decimals because String.valueOf of a double such as 75.0
        // ends in ".0", giving "75万"; other values use two decimals, so 86.45 shows as "86.45万".
        DecimalFormat df = new DecimalFormat("#.00");

        if (String.valueOf(firstPay).endsWith(".0") || String.valueOf(firstPay).endsWith(".00")) {
            fristpay_textview.setText((int) (firstPay) + "万");
        } else {
            fristpay_textview.setText(df.format(firstPay) + "万");
        }

        if (String.valueOf(loanMoney).endsWith(".0") || String.valueOf(loanMoney).endsWith(".00")) {

            loan_textview.setText((int) (loanMoney) + "万");
        } else {
            loan_textview.setText(df.format(loanMoney) + "万");
        }


        if (String.valueOf(monthPay).endsWith(".0") || String.valueOf(monthPay).endsWith(".00")) {

            monthpay_textview.setText((int) (monthPay) + "元");

        } else {
            monthpay_textview.setText(df.format(monthPay) + "元");
        }


        // Years are always shown as a whole number followed by 年.
        years_textview.setText(loanYears+"年");

    }

    /**
     * Derives the loan from a total price using the current choices: down payment is price times
     * the first-pay percentage, the loan is the rest, and the monthly payment comes from
     * LouShuLoanUtil.interest.
     */
    private void calculate(double price) {
        // Example: price 123.45 with a first-pay key of 30 gives about 37.035 before rounding.
        firstPay = price * (selectedFirstPayKv.getKey() / 100.0);
        if (firstPay > 0) {
            BigDecimal bigDecimal = new BigDecimal(firstPay);
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP at one decimal place, so the example
            // becomes 37.0; a zero or negative result skips rounding.
            firstPay = bigDecimal.setScale(1, 4).doubleValue();
        }

        // Loan is the price minus the rounded down payment, 86.45 in the example, so both parts
        // add up to the typed price.
        loanMoney = price - firstPay;

        loanYears = selectedLoanYearKv.getKey();

        // The rate is parsed from the ratio choice's display name, not its key.
        double loan_ratio = CommonUtils.getDouble(selectedLoanRatioKv.getName());

        // The loan is scaled by 10000 before the payment is computed, which is why the monthly
        // figure is shown in 元 while the others carry 万.
        monthPay = LouShuLoanUtil.interest(loanMoney * 10000, loan_ratio, loanYears);

        updateLoanViews();

    }


    /**
     * Reads the intent, titles the screen by mode, sets the default loan choices and then fills
     * the form according to input_mode.
     */
    @Override
    protected void initData() {

        // Defaults are NEWHOUSE, MODE_ADD, STYLE_FLIP, house id 0 and cooperate type 1 when an
        // extra is missing.
        input_type= getIntent().getIntExtra(INPUT_TYPE,NEWHOUSE);

        input_mode= getIntent().getIntExtra(INPUT_MODE,MODE_ADD);

        style=getIntent().getIntExtra(STYLE,STYLE_FLIP);

        houseId= getIntent().getIntExtra(COOPERATE_HOUSE_ID,0);

        louShuInfoModel=(HouseBookModel) getIntent().getSerializableExtra(LOUSHU_MODEL);

        cooperateType =getIntent().getIntExtra(COOPERATE_TYPE,1);

        houseType=getIntent().getStringExtra(COOPERATE_HOUSE_TYPE);

         // Import counts as creating a new book, so only edit mode gets the modify title.
         if (input_mode==MODE_ADD||input_mode==MODE_IMPORT){

             topbar.setTitle("新建楼书");

         }else {

             topbar.setTitle("修改楼书");

         }


        // Defaults are set before the branches below so that updateEditInfo can replace them with
        // saved choices and calculate never sees them null.
        selectedFirstPayKv =LouShuLoanUtil.defaultFirstPayRatio();

        selectedLoanYearKv = LouShuLoanUtil.defaultLoanYear();

        selectedLoanRatioKv =LouShuLoanUtil.defaultLaonRatio();

        // Add mode only lays out the sections; edit mode fills from the passed book, and import
        // waits for the server detail, which calls updateImportInfo.
        if(input_mode==MODE_ADD){

            updateInputViews();

        }else if(input_mode==MODE_EDIT){

            // Without a passed book, edit mode leaves the form empty and unlaid-out.
            if (louShuInfoModel!=null){
                updateEditInfo();
            }

        }else if(input_mode==MODE_IMPORT){

            // The prefill happens asynchronously, so fields stay empty until the detail request
            // answers.
            getEditDetail();

        }

    }

    /**
     * Shows the sections that belong to input_type and hides the rest; the pickers and checkInput
     * assume these visibilities.
     */
    private void updateInputViews(){

            // New houses and projects use an average price, concessions and main unit types
            // instead of the per-unit fields of resale and rent listings.
            if(input_type==NEWHOUSE||input_type==PROJECT) {

                rentprice_layout.setVisibility(View.GONE);
                renttype_layout.setVisibility(View.GONE);
                totalprice_layout.setVisibility(View.GONE);
                deposit_layout.setVisibility(View.GONE);
                loan_layout.setVisibility(View.GONE);
                area_layout.setVisibility(View.GONE);
                housetype_layout.setVisibility(View.GONE);
                floor_layout.setVisibility(View.GONE);
                buildyear_layout.setVisibility(View.GONE);
                feature_layout.setVisibility(View.GONE);

                mainhousetype_layout.setVisibility(View.VISIBLE);
                avgprice_layout.setVisibility(View.VISIBLE);
                concessions_layout.setVisibility(View.VISIBLE);

               // The project section with commission, cash, contacts and remarks is shown only for
               // PROJECT.
               if(input_type==PROJECT)
                project_layout.setVisibility(View.VISIBLE);

            }else if(input_type==OLDHOUSE) {

                rentprice_layout.setVisibility(View.GONE);
                renttype_layout.setVisibility(View.GONE);
                deposit_layout.setVisibility(View.GONE);
                avgprice_layout.setVisibility(View.GONE);
                concessions_layout.setVisibility(View.GONE);

                mainhousetype_layout.setVisibility(View.GONE);

                floor_layout.setVisibility(View.VISIBLE);
                buildyear_layout.setVisibility(View.VISIBLE);
                feature_layout.setVisibility(View.VISIBLE);
                totalprice_layout.setVisibility(View.VISIBLE);

               // In edit mode the room/hall/toilet row depends on the saved property type, shown
               // only for 住宅, 别墅 or 公寓; this reads louShuInfoModel, which edit mode always has at
               // this point.
               if (input_mode==MODE_EDIT) {
                    if (louShuInfoModel.getProperty_type().equals("住宅") || louShuInfoModel.getProperty_type().equals("别墅") || louShuInfoModel.getProperty_type().equals("公寓")) {

                        housetype_layout.setVisibility(View.VISIBLE);

                    }else {

                        housetype_layout.setVisibility(View.GONE);

                    }
               }


            }else {

                // Rent layout: rent price, rent type and deposit replace the sale price fields.
                avgprice_layout.setVisibility(View.GONE);
                totalprice_layout.setVisibility(View.GONE);
                loan_layout.setVisibility(View.GONE);
                concessions_layout.setVisibility(View.GONE);
                mainhousetype_layout.setVisibility(View.GONE);
                buildyear_layout.setVisibility(View.VISIBLE);
                feature_layout.setVisibility(View.VISIBLE);
                rentprice_layout.setVisibility(View.VISIBLE);
                renttype_layout.setVisibility(View.VISIBLE);
                deposit_layout.setVisibility(View.VISIBLE);

            }

            // The region row is shown for every listing type.
            region_layout.setVisibility(View.VISIBLE);

        }

    /**
     * Fills the whole form from louShuInfoModel for edit mode, including loan figures, tags,
     * contacts, images, cover and music.
     */
    private void updateEditInfo() {

        // The image adapter is created here, so only edit mode has one for the grid and for
        // EDIT_HOUSE_IMAGES_RESULT.
        editImagesAdapter = new HouseBookEditImagesAdapter(this);

        houseimage_gridview.setAdapter(editImagesAdapter);

        // The saved book's own type replaces the intent's input_type before the layout is chosen,
        // so the sections follow what was saved.
        input_type=CommonUtils.getInt(louShuInfoModel.getHouse_type());

        input_mode=MODE_EDIT;

        next.setText("保存");

        updateInputViews();

        update_view.setVisibility(View.VISIBLE);

        // Keeps the block name written just below from starting a search.
        isSearch=false;

        if(!TextUtils.isEmpty(louShuInfoModel.getBlock_name())){

            loupan_edittext.setText(louShuInfoModel.getBlock_name());

        }

        // Name-to-key mapping needs the cached config; when it is missing, getHouseConfig's
        // callback does the same mapping once the config arrives.
        if(BaseApplication.getInstans().houseConfig!=null){

        if(!TextUtils.isEmpty(louShuInfoModel.getProperty_type())){

               propertytype = louShuInfoModel.getProperty_type();

            // The label comes from the config entry and its key is stored as the tag that
            // preselects the property type picker.
            KeyValue propertyKv=CommonUtils.getKeyValue(BaseApplication.getInstans().houseConfig.getProperty_type(),louShuInfoModel.getProperty_type());

            if(propertyKv!=null) {

                propertytype_textview.setText(propertyKv.getName());

                propertytype_textview.setTag(propertyKv.getKey() + "");

            }
        }


        if(!TextUtils.isEmpty(louShuInfoModel.getDistrict())&&!TextUtils.isEmpty(louShuInfoModel.getStreet())){

            district = louShuInfoModel.getDistrict();

            street = louShuInfoModel.getStreet();

            KeyValue districtKv= CommonUtils.getKeyValue(BaseApplication.getInstans().houseConfig.getDistrict(),district);

            if(districtKv!=null)
            districtKey = districtKv.getKey()+"";

            // The break leaves only the inner loop, so the scan continues through the later street
            // groups and a later name match replaces streetKey.
            for (Street streetModel :BaseApplication.getInstans().houseConfig.getStreet()) {
                for (KeyValue kv : streetModel.getList()) {
                    if (kv.getName().equals(street)){
                        streetKey =kv.getKey()+"";
                        break;
                    }
                }
            }

            region_textview.setText(district+"-"+street);

        }

      }
        // Address and coordinates are restored together; coordinates that CommonUtils.getDouble
        // cannot parse are passed on as whatever it returns.
        if(!TextUtils.isEmpty(louShuInfoModel.getAddress())){

            loupan_address = louShuInfoModel.getAddress();

            address_textview.setText(louShuInfoModel.getAddress());

            longitude  =CommonUtils.getDouble(louShuInfoModel.getMap_x());

            latitude = CommonUtils.getDouble(louShuInfoModel.getMap_y());

        }

        // Per-unit fields exist only for resale and rent listings.
        if(input_type==OLDHOUSE||input_type==RENT){

            if(!TextUtils.isEmpty(louShuInfoModel.getRoom())){

                room_edittext.setText(louShuInfoModel.getRoom());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getHall())){

                hall_editext.setText(louShuInfoModel.getHall());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getToilet())){

                toilet_editext.setText(louShuInfoModel.getToilet());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getFloor())){

                current_floor_edittext.setText(louShuInfoModel.getFloor());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getTotalfloor())){

                total_floor_edittext.setText(louShuInfoModel.getTotalfloor());

            }


            if(!TextUtils.isEmpty(louShuInfoModel.getArea())){

                area_editext.setText(louShuInfoModel.getArea());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getAge())){

                buildyear_edittext.setText(louShuInfoModel.getAge());

            }

            if(!TextUtils.isEmpty(louShuInfoModel.getTag())){

                // Saved tags are a comma-separated string; the first three fill the tag labels and
                // every tag is mapped back to a config KeyValue for selectedTags.
                String tags_array[] = louShuInfoModel.getTag().split(",");

              if(tags_array!=null&&tags_array.length>0)
              {
                  feature_textview.setVisibility(View.GONE);

                  selectedTags=new ArrayList<>();

                  if(tags_array.length==1)
                  {
                      feature_tag1.setText(tags_array[0]);
                      feature_tag1.setVisibility(View.VISIBLE);


                  }else if(tags_array.length==2){
                     feature_tag1.setText(tags_array[0]);
                      feature_tag2.setText(tags_array[1]);
                      feature_tag1.setVisibility(View.VISIBLE);
                      feature_tag2.setVisibility(View.VISIBLE);

                  }
                  else if (tags_array.length>=3){
                      feature_tag1.setText(tags_array[0]);
                      feature_tag2.setText(tags_array[1]);
                      feature_tag3.setText(tags_array[2]);
                      feature_tag1.setVisibility(View.VISIBLE);
                      feature_tag2.setVisibility(View.VISIBLE);
                      feature_tag3.setVisibility(View.VISIBLE);
                  }
                  // Mapping uses the house tag list for OLDHOUSE and the rent tag list for RENT,
                  // so the feature screen can preselect the saved tags.
                  for(String tag:tags_array) {

                      KeyValue tagKv = null;

                      if (input_type == OLDHOUSE)
                      tagKv = CommonUtils.getKeyValue(HouseBookUtils.getLouShuConfigItem(input_type).getHouse_tag_kvs(),tag);

                      if (input_type == RENT)
                      tagKv = CommonUtils.getKeyValue(HouseBookUtils.getLouShuConfigItem(input_type).getRent_tag_kvs(),tag);

                      selectedTags.add(tagKv);

                    }
                }

           }

            // Loan figures are restored only for resale books that carry a loan object.
            if(input_type==OLDHOUSE) {
                if (louShuInfoModel.getLoan()!=null){
                    loan_layout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(louShuInfoModel.getPrice())) {
                        // The price is set with the watcher muted, so the saved loan values below
                        // are shown instead of a fresh calculation.
                        isCalculate =false;
                        totalprice_edittext.setText(louShuInfoModel.getPrice());
                        isCalculate =true;

                    }

                    // A non-empty status turns the loan on unless it is exactly "off"; an empty
                    // status turns it off.
                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_status())) {

                        switch_loan.setChecked(true);

                        loan_info_layout.setVisibility(View.VISIBLE);

                        if(louShuInfoModel.getLoan().getLoan_status().equals("off")){
                            switch_loan.setChecked(false);
                            loan_info_layout.setVisibility(View.GONE);

                        }
                    } else {

                        switch_loan.setChecked(false);
                        loan_info_layout.setVisibility(View.GONE);

                    }

                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_first_pay()))
                        firstPay = CommonUtils.getDouble(louShuInfoModel.getLoan().getLoan_first_pay());

                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_age())) {
                        loanYears = CommonUtils.getInt(louShuInfoModel.getLoan().getLoan_age());

                        // A saved age that parses to 0 falls back to 30 years before the year
                        // choice is looked up by its "N年" label.
                        if (loanYears == 0) {
                            loanYears = 30;
                        }

                        // The year choice is found by display label, e.g. "30年", in
                        // LouShuLoanUtil's list.
                        selectedLoanYearKv = CommonUtils.getKeyValue(LouShuLoanUtil.getLoanYearList(), loanYears + "年");

                    }

                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_month()))
                        monthPay = CommonUtils.getDouble(louShuInfoModel.getLoan().getLoan_month());

                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_total()))
                        loanMoney = CommonUtils.getDouble(louShuInfoModel.getLoan().getLoan_total());

                    // First-pay and rate choices are matched by their saved labels; blank labels
                    // keep the defaults set in initData.
                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_first_ratio()))
                        selectedFirstPayKv = CommonUtils.getKeyValue(LouShuLoanUtil.getFristPayRatioList(), louShuInfoModel.getLoan().getLoan_first_ratio());

                    if (!TextUtils.isEmpty(louShuInfoModel.getLoan().getLoan_ratio()))
                        selectedLoanRatioKv = CommonUtils.getKeyValue(LouShuLoanUtil.getLoanRatioList(), louShuInfoModel.getLoan().getLoan_ratio());

                    // Shows the restored figures as saved rather than recomputing them from the
                    // price.
                    updateLoanViews();
                }
            }

            if(input_type==RENT) {

                if (!TextUtils.isEmpty(louShuInfoModel.getPrice())) {

                    rentprice_edittext.setText(louShuInfoModel.getPrice());

                }

                if (!TextUtils.isEmpty(louShuInfoModel.getRent_type())) {

                    // Any saved rent type other than "合租" checks the other button and stores "整租".
                    if(louShuInfoModel.getRent_type().equals("合租")){

                        rent_type = "合租";

                        hezu_radiobutton.setChecked(true);

                        zhengzu_radiobutton.setChecked(false);

                    }else {

                        rent_type = "整租";

                        hezu_radiobutton.setChecked(false);

                        zhengzu_radiobutton.setChecked(true);

                    }

                }

                if(!TextUtils.isEmpty(louShuInfoModel.getDeposit())){

                    disport=louShuInfoModel.getDeposit();

                   // The deposit is matched by name in the rent config; its key becomes the tag
                   // that preselects the deposit picker.
                   KeyValue despositKv= CommonUtils.getKeyValue(HouseBookUtils.getLouShuConfigItem(input_type).getDeposit_kvs(),louShuInfoModel.getDeposit());
                    if (despositKv!=null) {
                        deposit_textview.setText(despositKv.getName());
                        deposit_textview.setTag("" + despositKv.getKey());
                    }

                }

            }


        }

        // New-house and project books keep an average price, a discount text and main unit types
        // in place of per-unit fields.
        if(input_type==NEWHOUSE||input_type==PROJECT) {

            if (!TextUtils.isEmpty(louShuInfoModel.getPrice())) {
                avgprice_edittext.setText(louShuInfoModel.getPrice());
            }

            if(!TextUtils.isEmpty(louShuInfoModel.getDiscount())){

                concessions_edittext.setText(louShuInfoModel.getDiscount());

            }

            if(input_type==PROJECT) {

                if (!TextUtils.isEmpty(louShuInfoModel.getCommission())) {

                    double commission =CommonUtils.getDouble(louShuInfoModel.getCommission());

                    // Commission and cash are shown as whole numbers, so a saved "1500.5" appears
                    // as "1500".
                    commission_edittext.setText(""+(int)commission);

                }

                if (!TextUtils.isEmpty(louShuInfoModel.getCash())) {

                    double cash =CommonUtils.getDouble(louShuInfoModel.getCash());

                    cash_edittext.setText(""+(int)cash);

                }

                if(!TextUtils.isEmpty(louShuInfoModel.getRemark())){

                    other_edittext.setText(louShuInfoModel.getRemark());

                }

                if(louShuInfoModel.getContacts()!=null&&louShuInfoModel.getContacts().size()>0){

                    // Saved contacts map by index to the three contact fields, and blank entries
                    // are skipped; filling the third hides the add button because all three slots
                    // are then used.
                    for(int i=0;i<louShuInfoModel.getContacts().size();i++){

                        if(TextUtils.isEmpty(louShuInfoModel.getContacts().get(i))){

                            continue;

                        }else {
                            if(i==0){
                                contact1_edittext.setText(louShuInfoModel.getContacts().get(i));
                                add_contact.setVisibility(View.VISIBLE);
                            }
                            if(i==1){
                                contact2_edittext.setText(louShuInfoModel.getContacts().get(i));
                                contact2_layout.setVisibility(View.VISIBLE);
                                add_contact.setVisibility(View.VISIBLE);
                            }
                            if(i==2){
                                contact3_edittext.setText(louShuInfoModel.getContacts().get(i));
                                contact3_layout.setVisibility(View.VISIBLE);
                                add_contact.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

            }

            // The saved main unit list is reused as the working list, and the row shows how many
            // are added.
            if(louShuInfoModel.getRoompic()!=null&&louShuInfoModel.getRoompic().size()>0){

                mainHouseTypeList=(ArrayList<MainUnitModel>) louShuInfoModel.getRoompic();

                mainhousetype_textview.setText("已添加" + louShuInfoModel.getRoompic().size() + "个");

            }

        }


        if(!TextUtils.isEmpty(louShuInfoModel.getTitle())){

            title_editext.setText(louShuInfoModel.getTitle());

        }

        // The first three selling points fill the three fields by index; blank entries leave their
        // field empty.
        if(louShuInfoModel.getSellpoint()!=null&&louShuInfoModel.getSellpoint().size()>0){

            for(int i=0;i<louShuInfoModel.getSellpoint().size();i++){

                if(TextUtils.isEmpty(louShuInfoModel.getSellpoint().get(i))){

                    continue;

                }else {

                    if(i==0){

                        sell1_editext.setText(louShuInfoModel.getSellpoint().get(i));

                    }

                    else if(i==1){

                        sell2_editext.setText(louShuInfoModel.getSellpoint().get(i));

                    }

                    else if(i==2){

                        sell3_editext.setText(louShuInfoModel.getSellpoint().get(i));

                    }

                }
            }
        }

        // Saved images become the working list and fill the image grid.
        if(louShuInfoModel.getPics()!=null&&louShuInfoModel.getPics().size()>0){

            houseImageList=(ArrayList<PicModel>)louShuInfoModel.getPics();

            editImagesAdapter.setPicModels(louShuInfoModel.getPics());
            editImagesAdapter.notifyDataSetChanged();
        }

        // A custom entry is added at index 0 so selectedCoverPosition counts it as position 0.
        List<CoverModel> coverList = new ArrayList<>(HouseBookUtils.getLouShuConfigItem(input_type).getPic());
        CoverModel customCover = new CoverModel();
        customCover.setCustom(true);
        customCover.setThumb("");
        customCover.setUrl("");
        customCover.setName("自定义");
        coverList.add(0,customCover);

        if(!TextUtils.isEmpty(louShuInfoModel.getPic())){

            for(int i=0;i<coverList.size();i++){
               CoverModel coverModel = coverList.get(i);
                // The saved cover is matched against both thumb and full url because either may
                // have been stored.
                if(louShuInfoModel.getPic().equals(coverModel.getThumb())||louShuInfoModel.getPic().equals(coverModel.getUrl())) {
                    selectedCoverPosition=i;
                    selectedCoverModel=coverModel;
                    break;
                }
            }

            String pic = louShuInfoModel.getPic();

            // Every "big" substring is removed from the saved url before it is displayed as the
            // cover preview.
            pic =pic.replace("big","");

            ImageLoaderUtil.getInstance().displayImage(this, pic, cover_imageview);

        }

        // A saved cover that matches no listed entry is kept as position 0 with the saved url as
        // both url and thumb, so saving still has a cover.
        if(selectedCoverModel==null){

            selectedCoverPosition=0;
            selectedCoverModel = new CoverModel();
            selectedCoverModel.setUrl(louShuInfoModel.getPic());
            selectedCoverModel.setThumb(louShuInfoModel.getPic());
            selectedCoverModel.setName("");
        }

        // A "无音乐" entry with an empty url is added at index 0, and a saved url is matched only by
        // exact url.
        List<MusicModel> musicList = new ArrayList<>(HouseBookUtils.getLouShuConfigItem(input_type).getMusic());
        MusicModel noMusic = new MusicModel();
        noMusic.setName("无音乐");
        noMusic.setUrl("");
        musicList.add(0,noMusic);

        if(!TextUtils.isEmpty(louShuInfoModel.getMusic())){
            for (int i=0;i<musicList.size();i++){
                MusicModel musicModel = musicList.get(i);
                if(louShuInfoModel.getMusic().equals(musicModel.getUrl())){
                selectedMusicPosition=i;
                selectedMusicModel=musicModel;
                    music_textview.setText(musicModel.getName()+".mp3");
                break;
                }
            }
        }

        // No saved or matching music falls back to the no-music entry, which gives an empty music
        // url when saving.
        if(selectedMusicModel==null){

            selectedMusicPosition=0;
            selectedMusicPosition=0;
            selectedMusicModel = new MusicModel();
            selectedMusicModel.setName("无音乐");
            selectedMusicModel.setUrl("");
            music_textview.setText("无音乐");

        }

    }

    /**
     * Prefills the form from a house detail fetched for import, after deriving input_type from
     * cooperateType and houseType.
     */
    private void updateImportInfo(EditHouseModel houseModel){

        int house_type=CommonUtils.getInt(houseType);

        // Cooperate type 1 with house type 2 gives NEWHOUSE (3), type 1 otherwise OLDHOUSE (1),
        // type 2 RENT (2); other values keep input_type from the intent.
        if(cooperateType==1){

            if(house_type==2){
                input_type =3;

            }else {
                input_type =1;
            }

        }else if(cooperateType ==2) {

            input_type=2;

        }

            // The layout is set before any field is filled, so later visibility changes below
            // override it.
            updateInputViews();

        if(!CommonUtils.isEmpty(houseModel.getBlock())){

            SearchBlockModel model = houseModel.getBlock().get(0);

            if(!TextUtils.isEmpty(model.getCmt_name())){

                // Suppresses the block search the setText would otherwise start.
                isSearch = false;

                loupan_edittext.setText(model.getCmt_name());

            }

        }

        KeyValue districtKv = null;
        if(!CommonUtils.isEmpty(houseModel.getDistrict())) {
            districtKv = houseModel.getDistrict().get(0);
        }

        KeyValue streetKv = null;
        if(!CommonUtils.isEmpty(houseModel.getStreet()))
        streetKv =houseModel.getStreet().get(0);

        // Region is applied only when both a district and a street came back; the first entry of
        // each list is used.
        if (districtKv != null && streetKv != null) {
            district =""+ districtKv.getName();
            street =""+ streetKv.getName();
            districtKey =""+ districtKv.getKey();
            streetKey=""+streetKv.getKey();

            region_textview.setText(district+"-"+street);
        }

        KeyValue  propertyTypeKv = houseModel.getProperty_type();
        if (propertyTypeKv!=null) {
            propertytype_textview.setText(propertyTypeKv.getName());
            propertytype_textview.setTag("" + propertyTypeKv.getKey());
            propertytype = propertyTypeKv.getName();

            // Resale and rent listings show the room/hall/toilet row only for 住宅, 别墅 or 公寓; other
            // types hide it.
            if (input_type == OLDHOUSE || input_type == RENT) {

                if (propertyTypeKv.getName().equals("住宅") || propertyTypeKv.getName().equals("别墅") || propertyTypeKv.getName().equals("公寓")) {

                    housetype_layout.setVisibility(View.VISIBLE);

                } else {

                    housetype_layout.setVisibility(View.GONE);

                }
            } else {

                housetype_layout.setVisibility(View.GONE);

            }
        }

        // The same mapping as above is applied again here, this time to fill the price field that
        // belongs to the type.
        if(cooperateType==1){

            if(house_type==2)
            input_type = NEWHOUSE;
            else {
                input_type =OLDHOUSE;
                if (!TextUtils.isEmpty(houseModel.getPrice())) {
                    totalprice_edittext.setText(houseModel.getPrice());
                }
            }

        }else if(cooperateType==2) {

            input_type=RENT;

            if(!TextUtils.isEmpty(houseModel.getPrice())){
                rentprice_edittext.setText(houseModel.getPrice());
            }

            KeyValue rentTypeKv = houseModel.getRent_type();

            if(rentTypeKv!=null) {
                int key = rentTypeKv.getKey();
                rent_type =rentTypeKv.getName();
               // Rent type key 2 checks the zhengzu button and any other key the hezu one;
               // rent_type takes the server's name either way.
               if(key==2){

                   zhengzu_radiobutton.setChecked(true);

                   hezu_radiobutton.setChecked(false);

               }else {

                   zhengzu_radiobutton.setChecked(false);

                   hezu_radiobutton.setChecked(true);

               }

            }
        }

        // Up to three tag names are shown, and the full list becomes selectedTags so the feature
        // screen can preselect it.
        if(!CommonUtils.isEmpty(houseModel.getTag())){

            if (houseModel.getTag().size()==1) {

                feature_tag1.setText(((KeyValue)houseModel.getTag().get(0)).getName());

                feature_tag1.setVisibility(View.VISIBLE);
            }
            else if (houseModel.getTag().size()==2) {

                feature_tag1.setText(((KeyValue)houseModel.getTag().get(0)).getName());

                feature_tag2.setText(((KeyValue)houseModel.getTag().get(1)).getName());

                feature_tag1.setVisibility(View.VISIBLE);

                feature_tag2.setVisibility(View.VISIBLE);

            } else if (houseModel.getTag().size()>=3) {

                feature_tag1.setText(((KeyValue)houseModel.getTag().get(0)).getName());

                feature_tag2.setText(((KeyValue)houseModel.getTag().get(1)).getName());

                feature_tag3.setText(((KeyValue)houseModel.getTag().get(2)).getName());

                feature_tag1.setVisibility(View.VISIBLE);

                feature_tag2.setVisibility(View.VISIBLE);

                feature_tag3.setVisibility(View.VISIBLE);

            }

            feature_textview.setVisibility(View.GONE);

            selectedTags= (ArrayList<KeyValue>)houseModel.getTag();

        }

        // The server remark prefills the first selling point; longer remarks are cut short before
        // being set.
        if(!TextUtils.isEmpty(houseModel.getRemark())){

            String remak= houseModel.getRemark();

            if(remak.length()>50) {

                remak=remak.substring(0,49);

            }

            sell1_editext.setText(remak);

        }



        // Per-unit fields are copied only for resale and rent listings.
        if (input_type==OLDHOUSE||input_type==RENT) {

            if(!TextUtils.isEmpty(houseModel.getArea())){

                area_editext.setText(houseModel.getArea());

            }

            if(!TextUtils.isEmpty(houseModel.getRoom())){

                room_edittext.setText(houseModel.getRoom());

            }

            if(!TextUtils.isEmpty(houseModel.getHall())){

                hall_editext.setText(houseModel.getHall());

            }

            if(!TextUtils.isEmpty(houseModel.getToilet())){

                toilet_editext.setText(houseModel.getToilet());

            }

            if(!TextUtils.isEmpty(houseModel.getFloor())){

                current_floor_edittext.setText(houseModel.getFloor());

            }

            if(!TextUtils.isEmpty(houseModel.getTotalfloor())){

                total_floor_edittext.setText(houseModel.getTotalfloor());

            }

        }

        // For new houses the area and layout numbers go into a single main unit entry instead of
        // the per-unit fields.
        if (input_type==NEWHOUSE) {

            MainUnitModel mainUnitModel = new MainUnitModel();

            if(!TextUtils.isEmpty(houseModel.getArea())){

                mainUnitModel.setMainunit_area(houseModel.getArea());

            }

            if(!TextUtils.isEmpty(houseModel.getRoom())){

                mainUnitModel.setMainunit_room(houseModel.getRoom());

            }

            if(!TextUtils.isEmpty(houseModel.getHall())){

                mainUnitModel.setMainunit_hall(houseModel.getHall());

            }

            if(!TextUtils.isEmpty(houseModel.getToilet())){

                mainUnitModel.setMainunit_toilet(houseModel.getToilet());

            }

            mainHouseTypeList  = new ArrayList<>();

            mainHouseTypeList.add(mainUnitModel);

            if (mainHouseTypeList != null && mainHouseTypeList.size() > 0) {

                mainhousetype_textview.setText("已添加" + mainHouseTypeList.size() + "个");

            }else {

                mainhousetype_textview.setText("请添加");
            }

        }

        // Images from the detail become the working list that next passes on in inputModel.
        houseImageList=(ArrayList<PicModel>) getHouseImageList(houseModel);

    }

    /**
     * Joins pic1 to pic4 in order, skipping blank urls, names each image by listing type and keeps
     * at most 12.
     */
    private List<PicModel> getHouseImageList(EditHouseModel houseModel) {

        List<PicModel> houseImageList = new ArrayList<>();

        List<String> picList = new ArrayList<>();

        if(!CommonUtils.isEmpty(houseModel.getPic1()))

            picList.addAll(houseModel.getPic1());

        if(!CommonUtils.isEmpty(houseModel.getPic2()))

            picList.addAll(houseModel.getPic2());

        if(!CommonUtils.isEmpty(houseModel.getPic3()))

            picList.addAll(houseModel.getPic3());

        if(!CommonUtils.isEmpty(houseModel.getPic4()))

            picList.addAll(houseModel.getPic4());

        if(!CommonUtils.isEmpty(picList)){

            for (String str:picList) {
                if(!TextUtils.isEmpty(str)){
                    PicModel imageItem =new PicModel();
                    imageItem.setUrl(str);

                    if(input_type==NEWHOUSE){
                        imageItem.setName("规划图");
                    }else {
                        imageItem.setName("客厅");
                    }


                    houseImageList.add(imageItem);
                }
            }

            // Example: 5, 5 and 4 usable urls give 14 images, trimmed to the first 12.
            if(houseImageList.size()>12)
                houseImageList=new ArrayList<>(houseImageList.subList(0,12));
            }

        return houseImageList;
    }

    /**
     * Routes taps by view id: pickers open with the current choice as preselection, and next
     * validates and moves on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_layout:
                // Dropping focus first also restores the focused field's hint and hides the
                // keyboard before the picker opens.
                resetAllFocus(region_layout);
                Intent intent_region = new Intent(this, SelectRegionActivity.class);
                // Current keys preselect the region screen; they are empty or null until a region
                // is chosen.
                intent_region.putExtra("selected_district_key", districtKey);
                intent_region.putExtra("selected_street_key", streetKey);
                startActivityForResult(intent_region, CHOOSE_REGION_RESULT);
                break;

            case R.id.next:
                // All fields are copied only after checkInput passes, and hidden sections are
                // copied too, as whatever their fields hold.
                if (checkInput()) {
                    inputModel.setTemplate(style);
                    inputModel.setLoupanName(loupan_edittext.getText().toString().trim());
                    inputModel.setPropertytype(propertytype);
                    inputModel.setTotalPrice(totalprice_edittext.getText().toString().trim());
                    inputModel.setAvgPrice(avgprice_edittext.getText().toString().trim());
                    inputModel.setRentPrice(rentprice_edittext.getText().toString().trim());
                    inputModel.setRentType(rent_type);
                    inputModel.setDistrict(district);
                    inputModel.setStreet(street);
                    inputModel.setAddress(loupan_address);
                    inputModel.setLatitude(latitude);
                    inputModel.setLongitude(longitude);
                    inputModel.setDeposit(disport);
                    inputModel.setTags(selectedTags);
                    inputModel.setFirstPay(firstPay + "");
                    inputModel.setFirstPayRatio(selectedFirstPayKv.getName());
                    inputModel.setLoanMoney(loanMoney + "");
                    inputModel.setLoanYears(loanYears + "");
                    inputModel.setLoanRatio(selectedLoanRatioKv.getName());
                    inputModel.setMonthPay(monthPay + "");
                    inputModel.setCurrentFloor(current_floor_edittext.getText().toString().trim());
                    inputModel.setTotalFloor(total_floor_edittext.getText().toString().trim());
                    inputModel.setArea(area_editext.getText().toString().trim());
                    inputModel.setBuildYear(buildyear_edittext.getText().toString().trim());
                    inputModel.setRoom(room_edittext.getText().toString().trim());
                    inputModel.setHall(hall_editext.getText().toString().trim());
                    inputModel.setToilet(toilet_editext.getText().toString().trim());
                    inputModel.setConcessions(concessions_edittext.getText().toString().trim());
                    inputModel.setTitle(title_editext.getText().toString());
                    inputModel.setSellInfo1(sell1_editext.getText().toString().trim());
                    inputModel.setSellInfo2(sell2_editext.getText().toString().trim());
                    inputModel.setSellInfo3(sell3_editext.getText().toString().trim());
                    inputModel.setCommission(commission_edittext.getText().toString().trim());
                    inputModel.setCash(cash_edittext.getText().toString().trim());
                    inputModel.setContact1(contact1_edittext.getText().toString().trim());
                    inputModel.setContact2(contact2_edittext.getText().toString().trim());
                    inputModel.setContact3(contact3_edittext.getText().toString().trim());
                    inputModel.setOtherInfo(other_edittext.getText().toString().trim());
                    inputModel.setMainHouseTypeList(mainHouseTypeList);
                    inputModel.setOpenLoan(openLoan);
                    // Images go along only in edit and import mode, where this screen holds a
                    // list; add mode leaves them to the next screen.
                    if(input_mode==MODE_EDIT||input_mode==MODE_IMPORT)
                    inputModel.setHouseImageList(houseImageList);
                    // A custom cover is identified by its thumb and a listed one by its full url;
                    // edit mode also sends the music url, which is empty for no music.
                    if(input_mode==MODE_EDIT) {
                        String coverUrl;
                        if(selectedCoverModel.isCustom()){
                         coverUrl=selectedCoverModel.getThumb();
                        }else {
                          coverUrl = selectedCoverModel.getUrl();
                        }
                     inputModel.setCoverUrl(coverUrl);
                     inputModel.setMusicUrl(selectedMusicModel.getUrl());
                    }

                    // Edit mode saves in place through editLouShu and does not open the images
                    // step.
                    if(input_mode==MODE_EDIT){
                        editLouShu();
                        return;
                    }
                    // Add and import continue to the images step with the type, mode and filled
                    // model.
                    Intent intent = new Intent(thisInstance, InputHouseBookImagesActivity.class);
                    intent.putExtra(INPUT_TYPE, input_type);
                    intent.putExtra(INPUT_MODE, input_mode);
                    intent.putExtra(INPUT_MODEL, inputModel);
                    startActivity(intent);
                }
                break;

            case R.id.propertytype_layout:
                resetAllFocus(propertytype_layout);

                List<KeyValue> typeList = HouseBookUtils.getLouShuConfigItem(input_type).getProperty_kvs();

                // The list is built on the first tap and cached, keeping only entries named 住宅, 别墅
                // or 公寓.
                if(propertyList==null) {
                    propertyList = new ArrayList<>();
                    for (KeyValue kv : typeList) {
                        if (kv.getName().equals("住宅") || kv.getName().equals("别墅") || kv.getName().equals("公寓")) {
                            propertyList.add(kv);
                        }
                    }
                }

                // The picker opens only when the config supplies a list; its result comes back as
                // CHOOSE_TYPE_RESULT.
                if (typeList != null) {
                    Intent intentType = new Intent(this, HouseBookConfigListActivity.class);
                    intentType.putExtra("options_list", (ArrayList<KeyValue>) propertyList); // 楼书配置文件中获取列表数据
                    intentType.putExtra("selected_key", (String) propertytype_textview.getTag());
                    startActivityForResult(intentType, CHOOSE_TYPE_RESULT);
                }
                break;
            case R.id.edit_loan_imageview:
                // The calculator gets the total price text and the three current choices; its
                // result is recalculated under LOAN_RESULT.
                Intent intent_loan = new Intent(this, LoanCalculatorActivity.class);
                intent_loan.putExtra("total_price", totalprice_edittext.getText().toString().trim());
                intent_loan.putExtra("selected_loan_year", selectedLoanYearKv);
                intent_loan.putExtra("selected_loan_ratio", selectedLoanRatioKv);
                intent_loan.putExtra("selected_first_pay", selectedFirstPayKv);
                startActivityForResult(intent_loan, LOAN_RESULT);
                break;

            case R.id.deposit_layout:
                resetAllFocus(deposit_layout);
                List<KeyValue> despositList = HouseBookUtils.getLouShuConfigItem(input_type).getDeposit_kvs();
                if (despositList != null) {
                    Intent intentDeposit = new Intent(this, HouseBookConfigListActivity.class);
                    intentDeposit.putExtra("options_list", (ArrayList<KeyValue>) despositList);
                    intentDeposit.putExtra("selected_key", (String) deposit_textview.getTag());
                    startActivityForResult(intentDeposit, CHOOSE_DEPOSIT_RESULT);

                }
                break;

            case R.id.address_layout:

                resetAllFocus(address_layout);

                Intent intentAddress =new Intent(this, MapSearchActivity.class);

                intentAddress.putExtra("lati", longitude);

                intentAddress.putExtra("longti", latitude);

                intentAddress.putExtra("block_name", block_name);

                intentAddress.putExtra("address",loupan_address);

                startActivityForResult(intentAddress, MAP_RESULT);

                break;
            case R.id.mainhousetype_layout:
                resetAllFocus(mainhousetype_layout);

                // The current main unit list, possibly null, is passed for editing and returns
                // under MAINHOUSETYPE_RESULT.
                Intent intentMain =new Intent(thisInstance, AddMainUnitActivity.class);

                intentMain.putExtra(INPUT_MODE, input_mode);

                intentMain.putExtra("mainhousetype_list", mainHouseTypeList);

                startActivityForResult(intentMain, MAINHOUSETYPE_RESULT);

                break;
            case R.id.feature_layout:
                resetAllFocus(feature_layout);

                // Type and mode let the feature screen pick the right tag set; the current tags
                // are its preselection.
                Intent intentFeature = new Intent(this, HouseBookFeatureActivity.class);
                intentFeature.putExtra("input_type", input_type);
                intentFeature.putExtra(INPUT_MODE, input_mode);
                intentFeature.putExtra("selected_tags", selectedTags);
                startActivityForResult(intentFeature, TAGS_RESULT);
                break;
            case R.id.add_contact:

                // Reveals the next hidden contact slot: slot 2 when both are hidden or only slot 3
                // is shown, slot 3 when only slot 2 is shown.
                add_contact.setVisibility(View.VISIBLE);

                if(contact2_layout.getVisibility()==View.GONE&&contact3_layout.getVisibility()==View.GONE){
                    contact2_layout.setVisibility(View.VISIBLE);
                }else if(contact2_layout.getVisibility()==View.VISIBLE&&contact3_layout.getVisibility()==View.GONE){
                    contact3_layout.setVisibility(View.VISIBLE);
                }else if (contact2_layout.getVisibility()==View.GONE&&contact3_layout.getVisibility()==View.VISIBLE) {
                    contact2_layout.setVisibility(View.VISIBLE);
                }

                if(contact2_layout.getVisibility()==View.VISIBLE&&contact3_layout.getVisibility()==View.VISIBLE){
                    // Once both extra slots are shown the button turns INVISIBLE, keeping its
                    // space in the layout.
                    add_contact.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.delete_contact2_imageview:
                // Deleting clears the text too, so a hidden slot sends an empty contact and adding
                // it again starts blank.
                contact2_edittext.setText("");
                contact2_layout.setVisibility(View.GONE);
                add_contact.setVisibility(View.VISIBLE);
                break;

            case R.id.delete_contact3_imageview:
                contact3_edittext.setText("");
                contact3_layout.setVisibility(View.GONE);
                add_contact.setVisibility(View.VISIBLE);
                break;

            case R.id.editimages_imageview:

                Intent intentImages = new Intent(this, InputHouseBookImagesActivity.class);

                intentImages.putExtra(INPUT_MODE, input_mode);

                intentImages.putExtra(INPUT_TYPE, input_type);

                intentImages.putExtra("imageList", houseImageList);

                startActivityForResult(intentImages, EDIT_HOUSE_IMAGES_RESULT);

                break;

            case R.id.editcover_imageview:

                Intent intentCover = new Intent(this, HouseBookCoverListActivity.class);

                intentCover.putExtra("selected_position", selectedCoverPosition);

                intentCover.putExtra(INPUT_TYPE,input_type);
                intentCover.putExtra(INPUT_MODE,input_mode);

                startActivityForResult(intentCover, EDIT_COVER_RESULT);

                break;

            case R.id.editmusic_imageview:

                Intent intentMusic = new Intent(this, HouseBookMusicListActivity.class);

                intentMusic.putExtra("selected_position",selectedMusicPosition);

                intentMusic.putExtra(INPUT_TYPE,input_type);

                intentMusic.putExtra(INPUT_MODE,input_mode);

                startActivityForResult(intentMusic, EDIT_MUSIC_RESULT);

                break;


        }

    }

    /**
     * Checks the form in a fixed order, shows a toast for the first missing or invalid field and
     * returns true only when every check passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(loupan_edittext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "请输入楼盘名称", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(district)&&TextUtils.isEmpty(street)){
            Toast.makeText(thisInstance, "请选择区属", Toast.LENGTH_SHORT).show();
        }

        else if (TextUtils.isEmpty(propertytype_textview.getText().toString())) {
            Toast.makeText(thisInstance, "请选择类型", Toast.LENGTH_SHORT).show();
        } else if (input_type==OLDHOUSE&&TextUtils.isEmpty(totalprice_edittext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "总价不能为空", Toast.LENGTH_SHORT).show();
        } else if ((input_type==NEWHOUSE||input_type==PROJECT)&&TextUtils.isEmpty(avgprice_edittext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "均价不能为空", Toast.LENGTH_SHORT).show();
        } else if (input_type==RENT&&TextUtils.isEmpty(rentprice_edittext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "租金不能为空", Toast.LENGTH_SHORT).show();
        }else if (input_type==RENT&&TextUtils.isEmpty(deposit_textview.getText().toString())) {
            Toast.makeText(thisInstance, "押金不能为空", Toast.LENGTH_SHORT).show();
        }

        else if ((input_type==OLDHOUSE||input_type==RENT)&&((propertytype_textview.getText().toString().equals("住宅"))||(propertytype_textview.getText().toString().equals("别墅"))||(propertytype_textview.getText().toString().equals("公寓")))&&TextUtils.isEmpty(area_editext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "面积不能为空", Toast.LENGTH_SHORT).show();
        }
        else if ((input_type==OLDHOUSE||input_type==RENT)&&((propertytype_textview.getText().toString().equals("住宅"))||(propertytype_textview.getText().toString().equals("别墅"))||(propertytype_textview.getText().toString().equals("公寓")))&&TextUtils.isEmpty(room_edittext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "室不能为空", Toast.LENGTH_SHORT).show();
        }
        else if ((input_type==OLDHOUSE||input_type==RENT)&&((propertytype_textview.getText().toString().equals("住宅"))||(propertytype_textview.getText().toString().equals("别墅"))||(propertytype_textview.getText().toString().equals("公寓")))&&TextUtils.isEmpty(hall_editext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "厅不能为空", Toast.LENGTH_SHORT).show();
        }
        else if ((input_type==OLDHOUSE||input_type==RENT)&&((propertytype_textview.getText().toString().equals("住宅"))||(propertytype_textview.getText().toString().equals("别墅"))||(propertytype_textview.getText().toString().equals("公寓")))&&TextUtils.isEmpty(toilet_editext.getText().toString().trim())) {
            Toast.makeText(thisInstance, "卫不能为空", Toast.LENGTH_SHORT).show();
        }

        else  {

            // Floors are parsed with CommonUtils.getInt; current 5 with total 0 gives the
            // zero-total message, 12 over 10 the too-high message, and both blank (0 and 0)
            // passes.
            int currrent_floor = CommonUtils.getInt(current_floor_edittext.getText().toString());
            int total_floor =CommonUtils.getInt(total_floor_edittext.getText().toString());
            if(currrent_floor!=0&&total_floor==0) {
                Toast.makeText(thisInstance, "总楼层不能为0层", Toast.LENGTH_SHORT).show();
            }else if(currrent_floor>total_floor){
                Toast.makeText(thisInstance, "当前楼层不能超过总楼层", Toast.LENGTH_SHORT).show();
            }else {

                if ((input_type==OLDHOUSE||input_type==RENT)&&TextUtils.isEmpty(buildyear_edittext.getText().toString().trim())) {
                    Toast.makeText(thisInstance, "房龄不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(loupan_address)) {
                    Toast.makeText(thisInstance, "地址不能为空", Toast.LENGTH_SHORT).show();
                } else if ((input_type==OLDHOUSE||input_type==RENT)&&(selectedTags == null || selectedTags.size() == 0)) {
                    Toast.makeText(thisInstance, "请至少选择一个特色", Toast.LENGTH_SHORT).show();
                } else if ((input_type==NEWHOUSE||input_type==PROJECT)&&TextUtils.isEmpty(concessions_edittext.getText().toString().trim())) {
                    Toast.makeText(thisInstance, "请输入优惠信息", Toast.LENGTH_SHORT).show();
                } else {

                    // Residential new or project listings need at least one main unit, and each
                    // needs area, remark, hall, room, toilet and pictures.
                    if ((input_type==NEWHOUSE||input_type==PROJECT) &&((propertytype_textview.getText().toString().equals("住宅"))||(propertytype_textview.getText().toString().equals("别墅"))||(propertytype_textview.getText().toString().equals("公寓")))) {

                        if (mainHouseTypeList == null || mainHouseTypeList.size() == 0) {
                            Toast.makeText(thisInstance, "请添加主力户型", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        for (MainUnitModel mainUnitModel : mainHouseTypeList) {
                            if (TextUtils.isEmpty(mainUnitModel.getMainunit_area()) || TextUtils.isEmpty(mainUnitModel.getMainunit_remark()) || TextUtils.isEmpty(mainUnitModel.getMainunit_hall()) || TextUtils.isEmpty(mainUnitModel.getMainunit_room()) || TextUtils.isEmpty(mainUnitModel.getMainunit_toilet())  ||CommonUtils.isEmpty(mainUnitModel.getMianunit_pics()) ) {
                                Toast.makeText(thisInstance, "还有主力户型信息不完善，请完善后提交下一步", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }

                    // Title and the first selling point are always required; commission and the
                    // first contact only for PROJECT.
                    if (TextUtils.isEmpty(title_editext.getText().toString().trim())) {
                        Toast.makeText(thisInstance, "请输入标题", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(sell1_editext.getText().toString().trim())) {
                        Toast.makeText(thisInstance, "卖点一不能为空", Toast.LENGTH_SHORT).show();
                    }

                    else if (input_type==PROJECT &&TextUtils.isEmpty(commission_edittext.getText().toString().trim())) {
                        Toast.makeText(thisInstance, "佣金不能为空", Toast.LENGTH_SHORT).show();
                    }

                    else if (input_type==PROJECT &&TextUtils.isEmpty(contact1_edittext.getText().toString().trim())) {
                        Toast.makeText(thisInstance, "联系人1不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hide the hint while editing; it is kept in the tag and restored on focus loss
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            // On focus loss the tag is read directly, so it must already hold the hint saved when
            // the field gained focus.
            if (!hasFocus) {
                editText.setHint(editText.getTag().toString());
            } else {
                String hint = editText.getHint().toString();
                editText.setTag(hint);
                editText.setHint("");
            }
        }
    }

    /**
     * Empties the adapter's current list in place, refreshes and hides the list view.
     */
    private void clearSearchListView() {
        searchListAdapter.clear();
        searchListAdapter.notifyDataSetChanged();
        search_loupan_listview.setVisibility(View.GONE);
    }

    /**
     * Moves focus to root_view so the focused edit text fires its focus-loss handling, then hides
     * the keyboard through the given view's window token.
     */
    public void resetAllFocus(View view) {
        findViewById(R.id.root_view).setFocusableInTouchMode(true);
        findViewById(R.id.root_view).setFocusable(true);
        findViewById(R.id.root_view).requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Applies picker results by request code; a null data intent, as from a screen closed without
     * a result, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // The map screen returns the coordinates under "longi" and "lat" plus the address
                // text; missing coordinates read as 0.
                case MAP_RESULT:

                    longitude= data.getDoubleExtra("longi",0);

                    latitude = data.getDoubleExtra("lat",0);

                    loupan_address = data.getStringExtra("address");

                    address_textview.setText("" + loupan_address);

                    break;

                // The deposit name is what gets sent, and the key is stored as the tag that
                // preselects the deposit picker next time.
                case CHOOSE_DEPOSIT_RESULT:
                    KeyValue selectedKeyValue = (KeyValue) data.getSerializableExtra("selected_item");
                    if (selectedKeyValue != null) {
                        disport=selectedKeyValue.getName();
                        deposit_textview.setText(selectedKeyValue.getName());
                        deposit_textview.setTag(selectedKeyValue.getKey() + "");
                    }
                    break;

                // Region is updated only when both a district and a street come back, keeping the
                // four region fields in step.
                case CHOOSE_REGION_RESULT:
                    KeyValue selectedDistrict = (KeyValue) data.getSerializableExtra("selected_district_item");
                    KeyValue selectedStreet = (KeyValue) data.getSerializableExtra("selected_street_item");
                    if (selectedDistrict != null && selectedStreet != null) {

                        district =""+ selectedDistrict.getName();

                        districtKey =""+ selectedDistrict.getKey();

                        street=""+selectedStreet.getName();

                        streetKey=""+selectedStreet.getKey();

                        region_textview.setText(selectedDistrict.getName() + "-" + selectedStreet.getName());

                    }
                    break;
                // Property type is stored as name for sending and key as tag, then the row
                // visibilities are reset for the new type.
                case CHOOSE_TYPE_RESULT:
                    KeyValue selectedKeyValue1 = (KeyValue) data.getSerializableExtra("selected_item");
                    if (selectedKeyValue1 != null) {
                        propertytype=selectedKeyValue1.getName();
                        propertytype_textview.setText(selectedKeyValue1.getName());
                        propertytype_textview.setTag(selectedKeyValue1.getKey() + "");
                    }

                    // Resale and rent show the room/hall/toilet row, and new and project listings
                    // the main unit row, only for 住宅, 别墅 or 公寓.
                    if (input_type == OLDHOUSE || input_type == RENT) {

                        if (selectedKeyValue1.getName().equals("住宅") || selectedKeyValue1.getName().equals("别墅") || selectedKeyValue1.getName().equals("公寓")) {

                            housetype_layout.setVisibility(View.VISIBLE);

                        } else {

                            housetype_layout.setVisibility(View.GONE);

                        }
                    }

                    if (input_type == NEWHOUSE || input_type == PROJECT) {

                        if (selectedKeyValue1.getName().equals("住宅") || selectedKeyValue1.getName().equals("别墅") || selectedKeyValue1.getName().equals("公寓")) {

                            mainhousetype_layout.setVisibility(View.VISIBLE);

                        } else {

                            mainhousetype_layout.setVisibility(View.GONE);

                        }
                    }
                    break;

                 // The returned list replaces the working one; a null or empty result sets the row
                 // back to its add prompt.
                 case MAINHOUSETYPE_RESULT:
                    mainHouseTypeList=(ArrayList<MainUnitModel> )data.getSerializableExtra("mainhousetype_list");
                    if(mainHouseTypeList!=null&&mainHouseTypeList.size()>0)
                   mainhousetype_textview.setText("已添加"+mainHouseTypeList.size()+"个");
                    else {
                       mainhousetype_textview.setText("请添加");
                   }
                     break;

                 // The tag labels are reset first and then filled for 1 to 3 tags, so removed tags
                 // do not linger on screen.
                 case TAGS_RESULT:

                  selectedTags = (ArrayList<KeyValue>) data.getSerializableExtra("tags");

                     feature_tag1.setVisibility(View.GONE);

                     feature_tag2.setVisibility(View.GONE);

                     feature_tag3.setVisibility(View.GONE);

                     feature_textview.setVisibility(View.VISIBLE);

                     if(selectedTags!=null&&selectedTags.size()>0){

                     feature_textview.setVisibility(View.GONE);

                       if (selectedTags.size()==1) {

                           feature_tag1.setVisibility(View.VISIBLE);

                           feature_tag1.setText(""+selectedTags.get(0).getName());

                       } else if(selectedTags.size()==2){

                           feature_tag1.setVisibility(View.VISIBLE);

                           feature_tag1.setText(""+selectedTags.get(0).getName());

                           feature_tag2.setVisibility(View.VISIBLE);

                           feature_tag2.setText(""+selectedTags.get(1).getName());

                       }else if(selectedTags.size()==3){

                           feature_tag1.setVisibility(View.VISIBLE);

                           feature_tag1.setText(""+selectedTags.get(0).getName());

                           feature_tag2.setVisibility(View.VISIBLE);

                           feature_tag2.setText(""+selectedTags.get(1).getName());

                           feature_tag3.setVisibility(View.VISIBLE);

                           feature_tag3.setText(""+selectedTags.get(2).getName());

                     }
                     }

                 break;

                // New choices are applied and the loan is recalculated from the current total
                // price text.
                case LOAN_RESULT:

                    selectedFirstPayKv =(KeyValue) data.getSerializableExtra("selected_first_pay");

                    selectedLoanRatioKv = (KeyValue) data.getSerializableExtra("selected_loan_ratio");

                    selectedLoanYearKv = (KeyValue) data.getSerializableExtra("selected_loan_year");

                    calculate(CommonUtils.getDouble(totalprice_edittext.getText().toString().trim()));

                    break;

                // The returned list replaces the working images and refreshes the grid adapter
                // created in updateEditInfo.
                case EDIT_HOUSE_IMAGES_RESULT:

                    houseImageList=(ArrayList<PicModel>)data.getSerializableExtra("imageList");

                    editImagesAdapter.setPicModels(houseImageList);
                    editImagesAdapter.notifyDataSetChanged();

                    break;

                // Position and model are stored for saving, and the preview shows the model's
                // thumb.
                case EDIT_COVER_RESULT:

                    selectedCoverPosition=data.getIntExtra("selected_position", 0);

                    selectedCoverModel = (CoverModel) data.getSerializableExtra("selected_cover_model");

                    ImageLoaderUtil.getInstance().displayImage(this, selectedCoverModel.getThumb(), cover_imageview);

                    break;

                // An empty music url means no music and shows the no-music label; otherwise the
                // name is shown with ".mp3".
                case EDIT_MUSIC_RESULT:

                    selectedMusicPosition=data.getIntExtra("selected_position", 0);

                    selectedMusicModel = (MusicModel) data.getSerializableExtra("selected_cover_model");

                    if(!TextUtils.isEmpty(selectedMusicModel.getUrl()))
                        music_textview.setText(selectedMusicModel.getName()+".mp3");
                    else {
                        music_textview.setText("无音乐");
                    }

                    break;

            }

            }

    }

    /**
     * Holds the name label of a recycled search row so getView avoids findViewById on reuse.
     */
    class SearchViewHolder {
        TextView textView;
    }

    /**
     * Adapter for the inline block search list; it keeps the list it is given rather than a copy.
     */
    class SearchListAdapter extends BaseAdapter {

        private List<SearchBlockModel> mList;

        /**
         * Keeps the caller's list reference, so clear() later empties that same list.
         */
        public void setList(List<SearchBlockModel> list) {
            mList = list;
        }

        /**
         * Empties the current list in place; a null or already empty list is left as is.
         */
        public void clear() {
            if (mList != null && mList.size() > 0)
                mList.clear();
        }

        public List<SearchBlockModel> getList() {
            return mList;
        }


        @Override
        public int getCount() {
            // A null list counts as empty, so the view can be set before any search answers.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null && mList.size() > 0 ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            SearchViewHolder holder;
            if (convertView == null) {
                holder = new SearchViewHolder();
                convertView = LayoutInflater.from(thisInstance).inflate(R.layout.loushu_search_block_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.search_name_textview);
                convertView.setTag(holder);

            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }

            // Each row shows only the block name of its hit.
            holder.textView.setText("" + mList.get(position).getCmt_name());

            return convertView;
        }

    }

    /**
     * Looks up blocks matching the typed name for the current city on a background thread and
     * shows the hits in the inline list on the main thread.
     */
    private void searchRequest(final String searchKey) {

        // When isSearch was cleared, because the code set the text itself, this call only hides
        // the list; either way isSearch is re-armed at the end.
        if (isSearch) {
            // A new subscriber is stored on every call, so each keystroke starts its own request.
            subscriber = new Subscriber<List<SearchBlockModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    clearSearchListView();

                }

                @Override
                public void onNext(List<SearchBlockModel> searchBlockModels) {

                    if (searchBlockModels != null && searchBlockModels.size()>0) {

                        searchListAdapter.setList(searchBlockModels);

                        searchListAdapter.notifyDataSetChanged();

                        search_loupan_listview.setVisibility(View.VISIBLE);

                    } else {

                        clearSearchListView();
                    }

                }
            };

            Observable.create(new Observable.OnSubscribe<List<SearchBlockModel>>() {
                @Override
                public void call(Subscriber<? super List<SearchBlockModel>> subscriber) {
                    OkHttpClient.Builder builder = HttpMethods.getInstance().getOkHttpClientBuilder();

                    // Falls back to a fresh client with a 10 second connect timeout when
                    // HttpMethods has no shared builder.
                    if (builder == null) {
                        builder = new OkHttpClient.Builder();
                        builder.connectTimeout(10L, TimeUnit.SECONDS);
                    }

                    OkHttpClient okHttpClient = builder.build();

                    // The search text is URL-encoded so spaces and symbols in a block name cannot
                    // break the query.
                    String url = HttpMethods.host("https://mls-api.listings.example/") + "cooperate/block_search?blockname=" + Uri.encode(searchKey) + "&city=" + BaseApplication.getInstans().getNameSpell();

                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    Call call = okHttpClient.newCall(request);

                    try {
                        Response response = call.execute();

                        String result = response.body().string();

                        SearchResultModel resultModel = new Gson().fromJson(result, SearchResultModel.class);

                        // Only a result code of 1 delivers data; any other answer sends null,
                        // which the subscriber treats like no hits.
                        if (resultModel != null && resultModel.getResult() == 1) {

                            subscriber.onNext(resultModel.getData());

                        } else {

                            subscriber.onNext(null);
                        }

                        subscriber.onCompleted();

                    } catch (Exception e) {
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            // Reached when the text was set in code; hides the list instead of searching.
            clearSearchListView();
        }

        isSearch = true;

    }

    /**
     * Fetches the house detail for import with a loading indicator; the result fills the form
     * through updateImportInfo.
     */
    private void getEditDetail() {
        subscriber = new RxSubscribe<EditHouseModel>(this,R.string.loading) {
            @Override
            protected void _onNext(EditHouseModel editHouseModel) {

                updateImportInfo(editHouseModel);

            }

            @Override
            protected void _onError(String message,int type) {

                // For error type 1 a network-unavailable toast is shown only when the device is
                // offline; other errors are ignored here.
                switch (type){
                    case 1:
                        if(!DeviceUtil.isNetConnect(context)){
                            Toast.makeText(context,"当前网络不可用，请检查网络",Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        HttpMethods.getInstance().getEditHouseDetail(subscriber,""+houseId,""+cooperateType);
    }

    /**
     * Saves edits in place: builds the request from inputModel and input_type, adds the book id,
     * and on success marks the preview and list screens for refresh before closing.
     */
    private void editLouShu(){
        final Map<String, String> params = HouseBookUtils.buildEditParams(inputModel, input_type);
        params.put("id", louShuInfoModel.getId());
        HttpMethods.getInstance().editLouShu(new RxSubscribe<AddHouseBookResult>(this,R.string.making_loushu) {
            @Override
            protected void _onNext(AddHouseBookResult addHouseBookResult) {

                // The static refresh flags let those screens reload the edited book when they are
                // shown again.
                HouseBookPreviewActivity.isRefresh = true;

                HouseBookListActivity.isRefresh=true;

                finish();

            }

            @Override
            protected void _onError(String message,int type) {
            }
        }, params);
    }

    /**
     * Fetches the city's house config into BaseApplication and, in edit mode, maps the saved
     * property type, district and street to keys again, as updateEditInfo does when the config is
     * cached.
     */
    private void getHouseConfig(){

        subscriber = new RxSubscribe<HouseConfig>(this) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {

                if(houseConfig!=null){

                    // The cached config then serves the pickers and later onResume checks.
                    BaseApplication.getInstans().houseConfig=houseConfig;

                    // Only edit mode has saved names that need mapping once the config arrives.
                    if(input_mode==MODE_EDIT) {

                        if (!TextUtils.isEmpty(louShuInfoModel.getProperty_type())) {
                            propertytype = louShuInfoModel.getProperty_type();

                            KeyValue propertyKv = CommonUtils.getKeyValue(BaseApplication.getInstans().houseConfig.getProperty_type(), louShuInfoModel.getProperty_type());

                            if (propertyKv != null) {
                                propertytype_textview.setText(propertyKv.getName());

                                propertytype_textview.setTag("" + propertyKv.getKey());
                            }

                            // Property type also decides the room/hall/toilet row here, using the
                            // same three labels as updateInputViews.
                            if (louShuInfoModel.getProperty_type().equals("住宅") || louShuInfoModel.getProperty_type().equals("别墅") || louShuInfoModel.getProperty_type().equals("公寓")) {

                                housetype_layout.setVisibility(View.VISIBLE);

                            } else {

                                housetype_layout.setVisibility(View.GONE);

                            }
                        }

                        if (!TextUtils.isEmpty(louShuInfoModel.getDistrict()) && !TextUtils.isEmpty(louShuInfoModel.getStreet())) {

                            district = louShuInfoModel.getDistrict();

                            street = louShuInfoModel.getStreet();

                            KeyValue districtKv = CommonUtils.getKeyValue(BaseApplication.getInstans().houseConfig.getDistrict(), district);

                            if (districtKv != null)
                                districtKey = "" + districtKv.getKey();

                            // As in updateEditInfo, the break ends only the inner loop, so a later
                            // name match in another street group replaces streetKey.
                            for (Street streetModel : BaseApplication.getInstans().houseConfig.getStreet()) {
                                for (KeyValue kv : streetModel.getList()) {
                                    if (kv.getName().equals(street)) {
                                        streetKey = "" + kv.getKey();
                                        break;
                                    }
                                }
                            }

                            region_textview.setText(district + "-" + street);

                        }

                    }


                }

            }

            @Override
            protected void _onError(String message, int type) {
                Logs.info(message);
            }

        };

        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
    }

}
