/*
 * Hosts one poster-editing fragment and supplies its pictures. It reads the chosen template and
 * the NewPoster, SecondPoster and RentPoster beans from the Intent, passes all three to the
 * fragment as arguments, and shows the fragment picked by the template's drawable id. When a
 * fragment posts a MessageEvent, this activity stores it in currentEvent and opens a one-picture
 * chooser. The picked or taken image is then posted back as an ImageEvent built from its path and
 * that stored request.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.poster.beans.NewPoster;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterModeItem;
import com.fenvonex.c2c.ui.homepage.poster.beans.RentPoster;
import com.fenvonex.c2c.ui.homepage.poster.beans.SecondPoster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreatePosterActivity extends BaseEditPictureActivity {
    /**
     * The template chosen earlier. Its getId() is a drawable resource id that initView maps to a
     * fragment.
     */
    PosterModeItem bean;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    Fragment fragment;
    MessageEvent currentEvent;
    NewPoster np;SecondPoster sp;RentPoster rp;
    Bundle bundle;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_poster);
        manager = getSupportFragmentManager();
        bean = (PosterModeItem) getIntent().getSerializableExtra("model");
        np = (NewPoster) getIntent().getSerializableExtra("np");
        sp = (SecondPoster) getIntent().getSerializableExtra("sp");
        rp = (RentPoster) getIntent().getSerializableExtra("rp");
        bundle = new Bundle();
        // All three beans go into one bundle whatever the template, so each fragment reads its own
        // key and the others may be null.
        bundle.putSerializable("np",np);bundle.putSerializable("sp",sp);bundle.putSerializable("rp",rp);
        // Registered here and unregistered in onDestroy, so MessageEvents from the fragment reach
        // this activity for as long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        if(bean!=null){
            // Each case takes that template's singleton from newInstance. An id matching no case
            // leaves fragment null, and nothing is added.
            switch (bean.getId()){
                case R.drawable.mode_new_house_1://新楼盘
                    fragment = CreateNew1Fragment.newInstance();break;
                case R.drawable.mode_new_house_2://新楼盘
                    fragment = CreateNew2Fragment.newInstance();break;
                case R.drawable.mode_new_house_3://新楼盘
                    fragment = CreateNew3Fragment.newInstance();break;
                case R.drawable.mode_new_house_4://新楼盘
                    fragment = CreateNew4Fragment.newInstance();break;
                case R.drawable.mode_new_house_5://新楼盘
                    fragment = CreateNew5Fragment.newInstance();break;
                case R.drawable.mode_second_hand_house_1://二手房
                    fragment = CreateSecond1Fragment.newInstance();break;
                case R.drawable.mode_second_hand_house_2://二手房
                    fragment = CreateSecond2Fragment.newInstance();break;
                case R.drawable.mode_second_hand_house_3://二手房
                    fragment = CreateSecond3Fragment.newInstance();break;
                case R.drawable.mode_second_hand_house_4://二手房
                    fragment = CreateSecond4Fragment.newInstance();break;
                case R.drawable.mode_second_hand_house_5://二手房
                    fragment = CreateSecond5Fragment.newInstance();break;
                case R.drawable.mode_rent_house_1://租房
                    fragment = CreateRent1Fragment.newInstance();break;
                case R.drawable.mode_rent_house_2://租房
                    fragment = CreateRent2Fragment.newInstance();break;
                case R.drawable.mode_rent_house_3://租房
                    fragment = CreateRent3Fragment.newInstance();break;
                case R.drawable.mode_rent_house_4://租房
                    fragment = CreateRent4Fragment.newInstance();break;
                case R.drawable.mode_rent_house_5://租房
                    fragment = CreateRent5Fragment.newInstance();break;
            }
            if(fragment!=null){
                // Arguments go on before the commit, because CreateNew4Fragment and
                // CreateNew5Fragment read "np" in onCreateView.
                fragment.setArguments(bundle);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.content,fragment);
                transaction.commit();
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterGetPicture(List<ImageItem> selectedImg) {
        // Without a pending request nothing is posted. Only the first selected image is used.
        if(currentEvent!=null){
            ImageEvent e = new ImageEvent(selectedImg.get(0).getImagePath(),currentEvent);
            EventBus.getDefault().post(e);
        }
    }

    @Override
    public void afteruploadPictures(UploadImageModel uploadedImg) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(MessageEvent event){
        // Kept so the picture that comes back later can be wrapped with the request that asked for
        // it. A newer request replaces it.
        currentEvent = event;
        choosePhoto();
    }
    @Override
    protected void afterTakePicture(ImageItem image) {
        final List<ImageItem> tempList = new ArrayList<ImageItem>();
        tempList.add(image);
        if(currentEvent!=null){
            // The camera result is answered the same way as an album pick in afterGetPicture.
            ImageEvent e = new ImageEvent(image.getImagePath(),currentEvent);
            EventBus.getDefault().post(e);
        }
    }

    public void choosePhoto() {
        AlbumHelper.getHelper().init(this);
        ChoosePicDialog cpd = new ChoosePicDialog(this);
        // Limits the chooser to one picture, matching afterGetPicture reading only index 0.
        cpd.setPictureSize(1);
        cpd.show();
    }
}
