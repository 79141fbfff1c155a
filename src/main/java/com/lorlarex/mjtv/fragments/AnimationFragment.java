/*
 * Shows up to five text lines and a QR code built from values stored in PreferenceUtils. It also
 * shows a button whose label becomes the QR link and whose click signs the user out. onCreateView
 * inflates the layout and calls initViews, which fills every view inside one catch-all block, so a
 * failure part way leaves the later views untouched. signOut ends the Firebase session, clears the
 * local login flag, user row and subscription data, and then opens LoginChooserActivity.
 */
package com.lorlarex.mjtv.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.WriterException;
import com.lorlarex.mjtv.R;
import com.lorlarex.mjtv.database.DatabaseHelper;
import com.lorlarex.mjtv.ui.activity.LoginChooserActivity;
import com.lorlarex.mjtv.utils.PreferenceUtils;

public class AnimationFragment extends Fragment {
    private TextView text0, text1, text2, text3, text4;
    private Button sign_out;
    private ImageView barcode;
    private DatabaseHelper db;
    Bitmap bitmap;
    QRGEncoder qrgEncoder;
    public AnimationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animation, container, false);
        db=new DatabaseHelper(getContext());
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        sign_out=view.findViewById(R.id.sign_out_button);
        sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        barcode=view.findViewById(R.id.imagebarcode);
        text0 = view.findViewById(R.id.text0);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);

        try {
            // "0" means no text is stored; otherwise the text is split on '@'. For "A@B@C", text0
            // to text2 are filled, then index 3 throws and the inner catch leaves text3 and text4
            // as the layout set them.
            if (!PreferenceUtils.animationtext(getContext()).equals("0")) {
                String[] splitstr = PreferenceUtils.animationtext(getContext()).split("@");
                try {
                    text0.setText(splitstr[0]);
                    text1.setText(splitstr[1]);
                    text2.setText(splitstr[2]);
                    text3.setText(splitstr[3]);
                    text4.setText(splitstr[4]);
                }catch (Exception e){

                }
            }else{//no animation text set

                text0.setText("به پشتیبانی پیام دهید");//Send message to support
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);

            }
            String link =  PreferenceUtils.animationlink(getContext());

            WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // On a 1080x1920 screen the smaller side is 1080, and 1080*3/4 gives an 810-pixel QR
            // code. Multiplying before dividing avoids losing precision to integer division.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;

            qrgEncoder = new QRGEncoder(
                    link, null,
                    "TEXT_TYPE",
                    smallerDimension);
            // The button is relabelled with the link only when encoding succeeds; otherwise it
            // keeps its layout text.
            try {
                bitmap = qrgEncoder.encodeAsBitmap();
                barcode.setImageBitmap(bitmap);
                sign_out.setText(link);
            } catch (WriterException e) {
            }
            // A value of 0 hides both the QR code and the button, which removes the sign-out
            // control from this screen.
            if(PreferenceUtils.showbarcode(getContext())==0){
                barcode.setVisibility(View.GONE);
                sign_out.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    /**
     * Reads the user id before any clearing, because the local cleanup below depends on it.
     */
    private void signOut() {
        DatabaseHelper helper = new DatabaseHelper(getContext());
        String userid = helper.getUserData().getUserId();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }

        // With no stored user id, only the Firebase sign-out above happens and the user stays on
        // this screen.
        if (userid != null) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
            editor.putBoolean("login_status", false);
            editor.apply();
            editor.commit();
            helper.deleteUserData();
            PreferenceUtils.clearSubscriptionSavedData(getContext());
            startActivity(new Intent(getContext(), LoginChooserActivity.class));
            // Finishing the host activity keeps the back button from returning to this signed-out
            // screen.
            getActivity().finish();
        }
    }
}
