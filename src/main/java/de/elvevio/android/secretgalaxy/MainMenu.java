/*
 * Builds the main menu screen from the stored player profile and keeps its news panel current. On
 * view creation it fills the profile, coin and artifact widgets, shows the news cached from the
 * last run, and queues a news request to the account server. When the news arrives, its text is
 * stored with Paper and its image is downloaded, cached and revealed. Button clicks post MenuEvent
 * messages on the EventBus for other code to act on. Between onStart and onStop the fragment also
 * receives MenuEvent itself and opens the artifact detail window. If the tutorial was never
 * started, its briefing is requested here.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.account.AccountServerClient;
import de.elvevio.android.secretgalaxy.account.News;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetNewsQueueItem;
import de.elvevio.android.secretgalaxy.databinding.FragmentMainMenuBinding;
import de.elvevio.android.secretgalaxy.databinding.IncludeItemDetailBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Scenario;

import io.paperdb.Paper;

import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMenu extends Fragment
{
    public static MainMenu newInstance() {
        return new MainMenu();
    }
    private ProfileManager profileManager;
    /**
     * Set in onCreateView and read by callbacks that can run much later: the news response, the
     * image response and animation ends.
     */
    FragmentMainMenuBinding binding;
    private AccountServerClient client;
    private ArtifactManager artifactManager;


   public MainMenu()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so both managers exist by the time the view reads
        // profile values and artifact data.
        profileManager = new ProfileManager(getContext());
        artifactManager = new ArtifactManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The news request and the later image request both go through this client.
        client = new AccountServerClient(getActivity());
        binding = FragmentMainMenuBinding.inflate(getLayoutInflater());
        // The avatar mipmap is found by name, "avatar_" plus the stored avatar value;
        // getIdentifier gives 0 when no such resource exists.
        binding.avatar.setImageResource(getResources().getIdentifier("avatar_" + profileManager.getAvatar(), "mipmap", "de.elvevio.android.secretgalaxy"));
        binding.profile.setText(profileManager.getNickname());
        binding.xp.setText(getString(R.string.xp) + " " + profileManager.getXp());
        binding.level.setText(getString(R.string.level)+ " " + profileManager.calcLevel());
        // Multiplying by 1.0f makes this a float division: xp 150 with 300 needed for the next
        // level gives 0.5 rather than an integer 0.
        binding.levelProgress.setProgress((profileManager.getXp() * 1.0f) / profileManager.calcScoreForNextLevel(), 1.0);
        binding.artifacts.setText(getString(R.string.artifacts) + " (" + profileManager.getArtifactsFoundAmount() + ")");
        binding.artifacts.setOnClickListener(this::showArtifacts);
        binding.closeArtifactsList.setOnClickListener(this::hideArtifacts);
        binding.includeCoins.icu.setText(Integer.toString(profileManager.getIcu()));
        binding.includeCoins.getCoins.setOnClickListener(this::onClickedShop);
        binding.artifactsInfo.setVisibility(View.VISIBLE);
        // The reputation line stays hidden until at least one artifact has been found;
        // showArtifacts fills in its text.
        binding.reputation.setVisibility(profileManager.getArtifactsFoundAmount() == 0 ? View.GONE : View.VISIBLE);
        binding.version.setText(BuildConfig.VERSION_NAME);
        binding.scenarios.setOnClickListener(this::onClickedScenarios);
        binding.credits.setOnClickListener(this::onClickedCredits);
        binding.shop.setOnClickListener(this::onClickedShop);
        binding.editProfile.setOnClickListener(this::onEditProfileClicked);

        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, "theme"));

        // The news from the last successful load is shown at once, before the network answers; an
        // empty default is used when nothing was ever stored.
        binding.newsTitle.setText(Paper.book().read("newsTitle", ""));
        binding.newsText.setText(Paper.book().read("newsText", ""));
        binding.newsImage.setImageBitmap(FileUtil.loadFromCache(getContext(), "newsImage.jpg"));

        // onNewsLoaded is called with the server's news list once this queued request completes.
        client.addQueueItem(new GetNewsQueueItem("default", this::onNewsLoaded, null));

        // Runs only while the tutorial has not been started, and the briefing is posted only if
        // its map loads.
        if(!profileManager.hasStartedScenario("tutorial")) {
            Scenario scenario = ((MainActivity) getActivity()).getScenarioManager().findScenario("tutorial");
            if (((MainActivity) getActivity()).getScenarioManager().loadMapForScenario(scenario)) {
                EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.SHOW_BRIEFING, scenario));
            }
        }
        return binding.getRoot();
    }

    private void onNewsLoaded(List<News> newsList) {
        // Picks the first entry whose language matches the current locale's language, ignoring
        // case; when none matches, nothing changes and the cached news stays on screen.
        Optional<News> news = newsList.stream().filter(n -> n.getLanguage().equalsIgnoreCase(LocalizationUtil.locale.getLanguage())).findFirst();
        if(news.isPresent()) {
            Log.i(getClass().getSimpleName(), "loaded news with id " + news.get().getId());
            // Title and text are persisted so that the next menu shows them immediately in
            // onCreateView.
            Paper.book().write("newsTitle", news.get().getTitle());
            Paper.book().write("newsText", news.get().getText());
            binding.newsTitle.setText(news.get().getTitle());
            binding.newsText.setText(news.get().getText());

            // The URL is the base URL plus the image name plus ".jpg"; 0 for both maximum sizes
            // tells Volley not to scale the decoded bitmap down.
            ImageRequest imageRequest = new ImageRequest(client.IMAGE_DOWNLOAD_BASE_URL+news.get().getImage()+".jpg", new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    Log.i(getClass().getSimpleName(), "loaded news image successfully, now showing news");

                    // The image is cached before the attached check, through the view's context,
                    // so it is kept even if the fragment has already left its activity.
                    FileUtil.saveInCache(binding.getRoot().getContext(), "newsImage.jpg", bitmap);

                    // getActivity is null once the fragment is detached; the views are then left
                    // untouched.
                    if(getActivity() != null) {
                        binding.newsImage.setImageBitmap(bitmap);
                        // The news panel is made visible here, only after its image has arrived,
                        // and slides in from the right.
                        binding.mainNews.setVisibility(View.VISIBLE);
                        binding.mainNews.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.moveinright));
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            client.submitRequest(imageRequest);
        }
    }

    private void onClickedShop(View v) {
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.GOTO_SHOP, ""));
    }

    private void onClickedCredits(View v) {
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CLICKED_CREDITS, 0));
    }
    /**
     * Returns true when the list was open and its collapse has begun, and false when there was
     * nothing to close, so the caller learns whether the click did anything.
     */
    public boolean hideArtifacts(View view) {
        if(binding.artifactsList.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
            anim.setAnimationListener(new SimpleAnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The list is hidden only when the animation ends; hiding it earlier would cut
                    // the collapse animation off.
                    binding.artifactsList.setVisibility(View.GONE);
                }
            });
            binding.artifactsList.startAnimation(anim);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The adapter is rebuilt on every open from the current found artifacts, so artifacts found
     * since the last open appear and the reputation total is recomputed from the same list.
     */
    private void showArtifacts(View v) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvArtifacts.setLayoutManager(llm);
        binding.rvArtifacts.setAdapter(new ArtifactsAdapter(profileManager.getFoundArtifacts(), artifactManager));
        binding.artifactsList.setVisibility(View.VISIBLE);
        binding.artifactsList.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_fast));
        binding.reputation.setText(getContext().getText(R.string.total_reputation) + " " +artifactManager.calcReputation(profileManager.getFoundArtifacts()));
    }

    private void onEditProfileClicked(View v) {
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CLICKED_EDIT_PROFILE, 0));
    }

    private void onClickedScenarios(View v) {
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CLICKED_SCENARIOS, 0));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Delivered on the main thread because the handler changes views; only
     * CLICKED_ARTIFACT_DETAILS is handled, and for it the event attribute must be the artifact
     * subtype as a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuEvent event) {
        switch (event.getType()) {
            case CLICKED_ARTIFACT_DETAILS:
                onClickedArtifactDetails((String) event.getAttribute());
                break;
            default:
        }
    }

    /**
     * subtype is used to build resource names. A missing artifact image falls back to the generic
     * "item_artifact" mipmap. A missing subtype or description string gives id 0, which setText
     * rejects.
     */
    private void onClickedArtifactDetails(String subtype) {
        IncludeItemDetailBinding details = binding.itemDetailWindow;
        int resId = getContext().getResources().getIdentifier("item_artifact_" + subtype, "mipmap", "de.elvevio.android.secretgalaxy");
        if(resId == 0) {
            resId = getContext().getResources().getIdentifier("item_artifact", "mipmap", "de.elvevio.android.secretgalaxy");
        }
        details.inventoryimage.setImageResource(resId);
        resId = getContext().getResources().getIdentifier("itemsubtype_" + subtype, "string", "de.elvevio.android.secretgalaxy");
        details.type.setText(resId);
        resId = getContext().getResources().getIdentifier("itemdescription_artifact_" + subtype, "string", "de.elvevio.android.secretgalaxy");
        details.description.setText(resId);
        details.itemDetail.setVisibility(View.VISIBLE);
        details.itemDetail.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinup));
        // The activate button is hidden in this window.
        details.activateItem.setVisibility(View.GONE);
        // Closing only hides the window, with no animation.
        details.closeDetails.setOnClickListener((v) -> details.itemDetail.setVisibility(View.GONE));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; the unregister in onStop must pair
        // with this register.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

}
