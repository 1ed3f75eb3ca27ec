/*
 * Hosts the bottom-navigation screens and, on first launch, a consent dialog. onCreate inflates
 * the layout and registers a custom navigator before setting the graph. It then requests the
 * agreement links in the background, shows the dialog while the first-open flag is set, and loads
 * a dialog ad over the window. The dialog's two links read the URLs that getAgreementInfo stores
 * in fields, and a tap retries the request while they are still null. Agreeing clears the
 * first-open flag, cancelling finishes the activity, and Back must be pressed twice within two
 * seconds to exit.
 */
package com.rallalio.audiomaterail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audiomaterail.databinding.ActivityMainBinding;
import com.rallalio.audiomaterail.dialog.UserAgreementDialog;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.audiomaterail.util.AdView;
import com.rallalio.audiomaterail.util.MyKeepStateNavigator;
import com.rallalio.audiomaterail.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private UserAgreementDialog coustermDialog;
    /**
     * Written only by getAgreementInfo's onSuccess and read by the privacy link in showDialog.
     */
    private String privavyPolicy;
    /**
     * Written only by getAgreementInfo's onSuccess and read by the user-agreement link in
     * showDialog.
     */
    private String userAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // Built on the nav host's child fragment manager and the same container id, so it swaps
        // fragments inside the nav host.
        MyKeepStateNavigator myKeepStateNavigator = new MyKeepStateNavigator(this, navHost.getChildFragmentManager(), R.id.nav_host_fragment_activity_main);
        // Added to the provider before setGraph, so destinations that name this navigator can be
        // resolved when the graph opens its start destination.
        navController.getNavigatorProvider().addNavigator(myKeepStateNavigator);
        navController.setGraph(R.navigation.mobile_navigation);
        // Ties the bottom bar to the controller, so item taps navigate and the checked item
        // follows the current destination.
        NavigationUI.setupWithNavController(navView, navController);

        // The request runs in the background, so both agreement fields stay null until it
        // succeeds; onFail leaves them null, and a tap on either link asks again.
        getAgreementInfo();
        // The flag is cleared only in sureClick, so cancelling leaves it set and the dialog
        // appears again on the next launch.
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        }
        loadAd();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the QqUtils singleton, whatever the request code.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // The decor view is the window's root, so the ad is given the whole window as its
        // container rather than a view from the layout.
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }


    private void showDialog() {
        // Built piece by piece so each link's span bounds can be read from the builder's length
        // just before and just after its title is appended.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        spannableStringBuilder.append("　我们承诺：");
        spannableStringBuilder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        spannableStringBuilder.append("为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        spannableStringBuilder.append("　在使用本产品之前，请您阅读本产品的");
        // Example: if the length is n here, the six-character title appended next makes end1 n+6,
        // so the span covers [n, n+6).
        int start1 = spannableStringBuilder.length();//协议
        spannableStringBuilder.append("《用户协议》");
        int end1 = spannableStringBuilder.length();//协议
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Without a connection, or while the agreement request has not succeeded,
                        // the page cannot load, so the user gets a toast and no page opens; the
                        // request is sent again for a later tap.
                        if(!NetWorkUtil.currentNetConn(MainActivity.this) || userAgreement == null){
                            ToastUtils.show("请确认网络连接");
                            getAgreementInfo();
                            return;
                        }
                        H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);
                    }
                },
                start1,
                end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same bounds as the clickable span, so exactly the tappable text is coloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This text is appended right at end1, and the exclusive end keeps it outside both spans
        // on the first link.
        spannableStringBuilder.append("和");

        int start2 = spannableStringBuilder.length();//协议
        spannableStringBuilder.append("《隐私协议》");
        int end2 = spannableStringBuilder.length();//协议
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Same check as the user-agreement link, made against the privacy URL.
                        if(!NetWorkUtil.currentNetConn(MainActivity.this) || privavyPolicy == null){
                            ToastUtils.show("请确认网络连接");
                            getAgreementInfo();
                            return;
                        }
                        H5Activity.startH5Activity(MainActivity.this, "隐私协议", privavyPolicy);
                    }
                },
                start2,
                end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");


        // cancelClick closes the activity without touching the first-open flag; sureClick only
        // clears the flag.
        coustermDialog = new UserAgreementDialog(spannableStringBuilder, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this, false);
            }
        });
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, at the cost of the dialog not being restored from that state.
        getSupportFragmentManager().beginTransaction().add(coustermDialog, "dialog").commitAllowingStateLoss();
    }


    private void getAgreementInfo() {
        // Each call sends a new request; success overwrites both fields, and failure does nothing,
        // leaving them as they were.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse o) {
                privavyPolicy = o.getPrivacy_policy();
                userAgreement = o.getUser_agreement();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }


    /**
     * Time of the last press that showed the exit hint; starting at 0 makes the first press always
     * show it.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint and records that time; a press at 11500 ms
        // is 1500 ms later, not over 2000, so the activity finishes; a press at 12500 ms instead
        // would show the hint again and become the new firstTime.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            finish();
        }
    }

}
