/*
 * Shows a dialog listing phone numbers and reports which one the user picks, or a cancellation,
 * through a TelphoneClickListener. The list given to the constructor is bound in onCreate to an
 * inner BaseAdapter. Each row forwards a tap on its number text to callClick and then dismisses
 * the dialog. The cancel button calls cancelClick before dismissing, while Back only dismisses.
 * Touch-outside and the cancelable flag are both turned off in onCreate.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;

import java.util.List;

/**
 * 
 * @Description 功能模块：选择电话号码拨打的对话框
 * 
 */
public class TelphoneChooseDialog extends AlertDialog implements View.OnClickListener{
    /**
     * Held as an Activity so that the inner adapter can inflate its row layouts from it.
     */
    private Activity context;
    private TextView btn_cancel;

    private ListView telphone_listview;
    private TelphoneNumberAdapter adapter;
    /**
     * Only the reference is stored, and onCreate hands that same list to the adapter.
     */
    private List<String> mTelphoneList;

    public interface TelphoneClickListener {
        public void callClick(String telphone);

        public void cancelClick();
    }

    /**
     * Optional: while it is null, tapping a number does nothing and the cancel button only
     * dismisses.
     */
    private TelphoneClickListener telphoneClickListener;

    public TelphoneChooseDialog(Activity context, List<String> telphoneList) {
        super(context, R.style.choose_picture);
        this.context = context;
        this.mTelphoneList = telphoneList;
    }

    public void setTelphoneClickListener(
            TelphoneClickListener telphoneClickListener) {
        this.telphoneClickListener = telphoneClickListener;
    }

    /**
     * Overload that ignores its Context argument and stores the listener exactly as the
     * single-argument setter does.
     */
    public void setTelphoneClickListener(Context context,
            TelphoneClickListener telphoneClickListener) {
        this.telphoneClickListener = telphoneClickListener;
    }

    /**
     * Returns whatever either setTelphoneClickListener overload stored last, or null if neither
     * was called.
     */
    public TelphoneClickListener getChoosePicListener() {
        return this.telphoneClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can only be found after setContentView, because findViewById on a dialog
        // searches its inflated content.
        setContentView(R.layout.telphone_choose_dialog);
        telphone_listview = (ListView)findViewById(R.id.telphone_listview);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        // Built on the dialog's first creation from the list passed to the constructor, not in the
        // constructor itself.
        adapter = new TelphoneNumberAdapter(mTelphoneList);
        telphone_listview.setAdapter(adapter);
        // With cancelling disabled, a touch outside the window leaves the dialog open; Back is
        // handled separately in onKeyDown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(this);
        // 透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only btn_cancel is registered with this listener. The listener is told before dismiss()
        // so it runs while the dialog is still showing.
        if (v == btn_cancel) {
            if (null != telphoneClickListener) {
                telphoneClickListener.cancelClick();
            }
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back dismisses and consumes the key without calling cancelClick, unlike the cancel
        // button. Every other key goes to AlertDialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    
    /**
     * Non-static inner class, so each row can use the outer dialog's context, listener and
     * dismiss().
     */
    class TelphoneNumberAdapter extends BaseAdapter{

        private List<String> mTelphoneList;
        
        public TelphoneNumberAdapter(List<String> telphoneList){
            this.mTelphoneList = telphoneList;
        }
        
        @Override
        public int getCount() {
            // A null or empty list, as judged by CommonUtils.isEmpty, gives zero rows instead of a
            // size() call on null.
            return !CommonUtils.isEmpty(mTelphoneList)?mTelphoneList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return !CommonUtils.isEmpty(mTelphoneList)?mTelphoneList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TelphoneNumberViewHolder viewHolder = null;
            // A row is inflated and its holder stored as the tag only when the list offers no
            // recycled view; otherwise the stored holder is reused.
            if(convertView == null){
                viewHolder = new TelphoneNumberViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.telphone_number_listview_item, null);
                viewHolder.telphone_textview = (TextView)convertView.findViewById(R.id.phone_textview);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (TelphoneNumberViewHolder)convertView.getTag();
            }
            
            // Prefixing "" turns a null entry into the text "null" rather than passing null to
            // setText.
            viewHolder.telphone_textview.setText(""+mTelphoneList.get(position));
            // The listener is replaced on every bind, so a recycled row reports the number at its
            // current position and not the one it was first built for.
            viewHolder.telphone_textview.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap on a number leaves the dialog open.
                    if(telphoneClickListener!= null){
                        telphoneClickListener.callClick(""+mTelphoneList.get(position));
                        dismiss();
                    }
                }
            });
            return convertView;
        }
        
    }
    
    class TelphoneNumberViewHolder{
        TextView telphone_textview;
    }
    
    
    
}
