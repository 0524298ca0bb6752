/*
 * Fragment for the in-game store. It lists installed level packs in a horizontal RecyclerView,
 * offers a rewarded ad that credits ICU, and lets the player redeem a code. The scenario, billing
 * and profile managers come from newInstance or, if still null, from MainActivity in onCreateView,
 * and must be present before the view is built. A watched rewarded ad adds ICU to the profile,
 * posts an ADDED_ICU menu event and notifies the account server. The screen subscribes to EventBus
 * only while resumed and closes itself on a pack purchase or the leave button.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import de.elvevio.android.secretgalaxy.account.AccountServerClient;
import de.elvevio.android.secretgalaxy.account.requestqueue.NotifyPaymentQueueItem;
import de.elvevio.android.secretgalaxy.databinding.FragmentShopScreenBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopScreen extends Fragment {


    private FragmentShopScreenBinding binding;

    private ScenarioManager scenarioManager;
    private BillingManager billingManager;
    private PackDescriptor[] packs;
    private RewardedAd currentRewardedAd;
    private ProfileManager profileManager;

    public ShopScreen() {
    }

    /**
     * Injects the three managers from the activity before the fragment is attached, so
     * onCreateView finds them already set.
     */
    public static ShopScreen newInstance(MainActivity mainActivity, String param1) {
        ShopScreen fragment = new ShopScreen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setScenarioManager(mainActivity.getScenarioManager());
        fragment.setBillingManager(mainActivity.getBillingManager());
        fragment.setProfileManager(mainActivity.getProfileManager());
        return fragment;
    }

    public void setScenarioManager(ScenarioManager scenarioManager) {
        this.scenarioManager = scenarioManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    /**
     * Uses the packs array together with the scenario and billing managers to build the
     * PackAdapter, so all three must be set before this runs.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.rvShowPacks;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        PackAdapter packAdapter = new PackAdapter(packs, scenarioManager, billingManager);
        recyclerView.setAdapter(packAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system re-creates through the empty constructor has none of the setters
        // applied, so missing managers are taken from the hosting activity, which this cast
        // requires to be MainActivity.
        if (scenarioManager == null) {
            scenarioManager = ((MainActivity) getActivity()).getScenarioManager();
        }
        if (billingManager == null) {
            billingManager = ((MainActivity) getActivity()).getBillingManager();
        }
        if (profileManager == null) {
            profileManager = ((MainActivity) getActivity()).getProfileManager();
        }

        binding = FragmentShopScreenBinding.inflate(getLayoutInflater());

        // The ad loads asynchronously. Only its load callback stores the ad and enables the ad
        // button, which is disabled below until then.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getContext(), getString(R.string.banner_ad_unit_id),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        binding.mobileAds.setEnabled(true);
                        currentRewardedAd = rewardedAd;
                    }
                });

        // The code entry panel starts hidden and is revealed by the code button.
        binding.enterCodeArea.setVisibility(View.GONE);

        binding.mobileAds.setEnabled(false);
        binding.mobileAds.setOnClickListener(this::onShowAdClicked);

        // Leaving pops this fragment off the back stack immediately, returning to the previous
        // screen.
        binding.leave.setOnClickListener((e) -> {
            getFragmentManager().popBackStackImmediate();
        });

        binding.code.setOnClickListener(this::onEnterCodeClicked);

        // Packs must be fetched before setupRecyclerView, which hands this array to the adapter.
        packs = scenarioManager.getInstalledLevelPacks();
        setupRecyclerView();

        return binding.getRoot();
    }

    private void onShowAdClicked(View view) {
        // Clicks while no ad is loaded are ignored. After dismissal the reference is cleared and
        // the button is disabled, as it is before an ad has loaded.
        if (currentRewardedAd != null) {
            // The callback is attached before show so the dismissal that clears the ad and
            // disables the button is observed.
            currentRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(getClass().getSimpleName(), "Ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(getClass().getSimpleName(), "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    Log.d(getClass().getSimpleName(), "Ad was dismissed.");
                    currentRewardedAd = null;
                    binding.mobileAds.setEnabled(false);
                }
            });

            // The reward listener credits the reward amount to the profile, announces it through a
            // MenuEvent and reports it to the account server with source "admob".
            currentRewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    Log.d(getClass().getSimpleName(), "The user earned the reward: " + rewardAmount + " " + rewardType);
                    profileManager.addIcu(rewardAmount);
                    EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADDED_ICU, rewardAmount));
                    notifyPaymentServer(rewardAmount, "admob");
                }
            });
        }
    }

    /**
     * Hands a payment notification to AccountServerClient.addQueueItem with success and failure
     * callbacks. The order id joins a prefix, the nickname and the current time in milliseconds,
     * so nickname pilot at time 12345 gives reward_pilot_12345. Two rewards for the same player
     * differ as long as they fall in different milliseconds.
     */
    private void notifyPaymentServer(int rewardAmount, String source) {
        AccountServerClient asc = new AccountServerClient(getContext());
        String uniqueOrderId = "reward_" + profileManager.getNickname() + "_" + System.currentTimeMillis();
        asc.addQueueItem(new NotifyPaymentQueueItem(profileManager.getNickname(), "android-device", "11099",
                uniqueOrderId, rewardAmount,
                source,
                this::onNotifyPaymentSuccess, this::onNotifyPaymentFailure));
    }

    private void onNotifyPaymentFailure(String code) {
    }

    private void onNotifyPaymentSuccess(String payload) {
    }

    /**
     * Shows the code panel with a fast scale-in animation. The cancel and check listeners are set
     * again on every open, replacing the previous ones.
     */
    private void onEnterCodeClicked(View view) {
        binding.enterCodeArea.setVisibility(View.VISIBLE);
        binding.enterCodeArea.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_fast));
        binding.enterCodeCancel.setOnClickListener(e -> binding.enterCodeArea.setVisibility(View.GONE));
        binding.checkCode.setOnClickListener(this::checkEnteredCode);
    }

    /**
     * The entered text is trimmed of surrounding whitespace and the panel hidden before the code
     * is passed to billingManager.redeemCode.
     */
    private void checkEnteredCode(View view) {
        String code = binding.theEnteredCode.getText().toString().trim();
        binding.enterCodeArea.setVisibility(View.GONE);
        billingManager.redeemCode(code);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        // Pairs with the register call in onResume; greenrobot EventBus throws when the same
        // subscriber is registered twice, so the two calls must stay in matching lifecycle
        // callbacks.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * A completed pack purchase closes the shop. Receives events only while the shop is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuEvent event) {
        switch (event.getType()) {
            case PURCHASED_PACK:
                getFragmentManager().popBackStackImmediate();
                break;
        }
    }

    /**
     * Called by newInstance; onCreateView falls back to MainActivity only when this is still null.
     */
    public void setBillingManager(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * Called by newInstance. The profile manager receives ad rewards and supplies the nickname for
     * payment notifications.
     */
    public void setProfileManager(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

}
