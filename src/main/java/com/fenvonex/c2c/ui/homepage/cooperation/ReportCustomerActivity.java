/*
 * Lets the user report a customer by entering a name and a phone number, either typed in or picked
 * from the device contacts, and submits them to the server. Picking a contact fills the name, then
 * looks up that contact's phone numbers: one number goes straight into the phone field, and
 * several open a full-screen popup list to choose from. Submitting validates both fields and sends
 * them with the row id taken from the launching Intent, finishing the screen when the server
 * reports success.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CustomToastTools;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class ReportCustomerActivity extends BaseActivity implements
		View.OnClickListener {
	private Topbar topbar;
	private EditText name_edittext;
	private EditText telphone_editext;
	private ImageView contacts_imageview;
	private Button submit_button;
	private View parent_view;
	/**
	 * Kept so that returning from the contact picker can dismiss a popup still open from an
	 * earlier pick.
	 */
	private PopupWindow popupWindow = null;
	private String username;
	/**
	 * Name of the previously picked contact, so that the phone field is cleared only when a
	 * different contact is chosen.
	 */
	private String lastusername = "";
	private String phone;
	/**
	 * Rebuilt on each contact pick and copied into mAdapter when the popup opens.
	 */
	private List<String> phoneList = null;
	/**
	 * Read from the launching Intent's "rowid" extra, defaulting to 0 when the extra is absent,
	 * and sent with every report.
	 */
	private int rowid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Shared by every popup; showContactsPoupWindow clears and refills it each time, so it only
	 * ever holds the current contact's numbers.
	 */
	private BaseListAdapter<String> mAdapter = new BaseListAdapter<String>(
			thisInstance) {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			byte i = 0;
			// a new item view is inflated on every call
			if (i == 0) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(thisInstance).inflate(
						R.layout.telphone_listview_item, null);
				viewHolder.phone_textview = (TextView) convertView.findViewById(
						R.id.phone_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Uses the adapter's own list, the one filled from phoneList.
			viewHolder.phone_textview.setText("" + list.get(position));
			return convertView;
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_report_customer);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		name_edittext = (EditText) findViewById(R.id.name_edittext);
		telphone_editext = (EditText) findViewById(R.id.telphone_editext);
		contacts_imageview = (ImageView) findViewById(R.id.contacts_imageview);
		submit_button = (Button) findViewById(R.id.submit_button);
		contacts_imageview.setOnClickListener(this);
		submit_button.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		rowid = getIntent().getIntExtra("rowid", 0);
		// Relies on topbar having been assigned by initView.
		topbar.setTitle("报备客户");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 1000 is the value onActivityResult checks to recognise the contact-picker
		// result.
		case R.id.contacts_imageview: {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1000);
		}
			break;
		case R.id.submit_button: {
			// Both values are trimmed, so input made only of spaces counts as empty and is
			// rejected.
			username = name_edittext.getText().toString().trim();
			phone = telphone_editext.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, "请输入客户姓名", 0).show();
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入联系电话", 0).show();
				break;
			}
			// Runs only when both the name and the phone number are non-empty.
			addReport();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the subscriber first and passes it to the HTTP call, which reports the outcome
	 * through _onNext or _onError.
	 */
	private void addReport() {
		subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
			@Override
			protected void _onNext(HasHeadResult hasHeadResult) {
				// Only a result code of 1 counts as success and closes the screen; any other code,
				// or a request error, shows the failure toast and keeps the input for another try.
				if (hasHeadResult.getResult() == 1) {
					CustomToastTools.showToast(ReportCustomerActivity.this.thisInstance, "报备成功",
							R.drawable.report_scu, 0);
					ReportCustomerActivity.this.finish();
				} else {
					CustomToastTools.showToast(ReportCustomerActivity.this.thisInstance, "报备失败",
							R.drawable.report_failure, 0);
				}
			}

			@Override
			protected void _onError(String message, int recode) {
				CustomToastTools.showToast(ReportCustomerActivity.this.thisInstance, "报备失败",
						R.drawable.report_failure, 0);
			}
		};
		// rowid is sent as text, so 12 becomes "12".
		HttpMethods.getInstance().addReport(subscriber, username, phone,
				rowid + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// 选择联系人
		if (requestCode == 1000) {
			// A null Intent skips the whole lookup, leaving both fields as they were.
			if (data != null) {
				Uri contactData = data.getData();
				ContentResolver reContentResolverol = getContentResolver();
				String username = "";
				String contactId = "";
				// If this query fails, the exception is swallowed and username and contactId stay
				// empty, so the name field is then set to an empty string.
				try {
					@SuppressWarnings("deprecation")
					Cursor username_cursor = managedQuery(contactData,null, null, null, null);
					username_cursor.moveToFirst();
					//获得联系人姓名
					username = username_cursor.getString(username_cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					contactId = username_cursor.getString(username_cursor.getColumnIndex(ContactsContract.Contacts._ID));
				} catch (Exception e) {
				}

						// Clears a number left over from a different contact. Picking the same
						// contact again keeps any number already chosen.
						if (!lastusername.equals(username)) {
							telphone_editext.setText("");
						}
						lastusername = username;
						name_edittext.setText("" + username);
					try {

						phoneList = new ArrayList<String>();
						//获取联系人电话号码的ContentProvider
						Cursor telphone_cursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = "+ contactId, null, null);

						while (telphone_cursor.moveToNext()) {
							String telphone_number = telphone_cursor.getString(telphone_cursor.
									getColumnIndex(ContactsContract. CommonDataKinds. Phone.NUMBER));
							// Empty numbers are skipped, so the count used below covers only
							// usable numbers.
							if (!TextUtils.isEmpty(telphone_number)) {
								phoneList.add(telphone_number);
							}
						}
						// One number fills the field directly, two or more open the chooser, and
						// zero leaves the field unchanged.
						if (phoneList != null && phoneList.size() > 0) {
							if (phoneList.size() == 1) {
								telphone_editext.setText("" + phoneList.get(0));
							} else {
								showContactsPoupWindow(telphone_editext);
							}
						}

						telphone_cursor.close();
					}catch (Exception e){
						e.printStackTrace();
					}

			}
		}
	}

	private void showContactsPoupWindow(View v) {
		View popView = LayoutInflater.from(thisInstance).inflate(
				R.layout.telphone_poupwindow, null);
		// MATCH_PARENT in both dimensions makes the popup cover the whole window; the blank image
		// outside the list acts as the tap-to-close area.
		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		ListView listView = (ListView) popView.findViewById(R.id.phone_listview);
		ImageView blank_imageview = (ImageView) popView.findViewById(R.id.blank_imageview);
		// Clearing before addAll keeps numbers from an earlier contact out of the list.
		mAdapter.getList().clear();
		mAdapter.addAll(phoneList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter list, which matches phoneList because it was
				// copied in above.
				telphone_editext.setText("" + mAdapter.getList().get(position));
				popupWindow.dismiss();
			}
		});
		blank_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Anchored to the phone field's window and aligned to the bottom centre with no offset.
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	class ViewHolder {
		TextView phone_textview;
	}
}
