/*
 * Lets the player view and edit the profile kept by ProfileManager: avatar, nickname, XP, level
 * and artifact count. Arrow buttons cycle the avatar with a slide animation. The create button
 * appears when no server key is stored and the update button when one is. Both first save the
 * avatar and nickname locally through updateProfileManager, then queue a request on
 * AccountServerClient. Its callbacks store the key, user id and nickname the server returns and
 * show a coloured status line. Sounds come from a SoundPool that onDestroy releases.
 */
package de.elvevio.android.secretgalaxy;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.gameengine.SoundMap;
import de.elvevio.android.secretgalaxy.account.AccountServerClient;
import de.elvevio.android.secretgalaxy.account.requestqueue.CreateProfileQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.UpdateProfileQueueItem;
import de.elvevio.android.secretgalaxy.databinding.FragmentProfileScreenBinding;
import de.elvevio.android.secretgalaxy.model.Result;
import de.elvevio.android.tools.Util;

public class ProfileScreen extends Fragment {

    /**
     * hasProfile is fixed when the view is built. currentAvatar is only a pending choice until
     * create or update writes it to the profile.
     */
    private ProfileManager profileManager;
    private FragmentProfileScreenBinding binding;
    private boolean hasProfile;
    private String currentAvatar;

    /**
     * Null when the fragment was made without newInstance; onCreateView then takes the activity's
     * manager.
     */
    protected MusicManager musicManager;
    /**
     * Plays on the music stream; up to 5 sounds can play at the same time.
     */
    protected SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, which reads the profile at once.
        profileManager = new ProfileManager(getContext());
    }

    @Override
    public void onDestroy() {
        // Frees the sound pool when the fragment is destroyed; no sound can play after this.
        soundPool.release();
        super.onDestroy();
    }

    public static ProfileScreen newInstance(MusicManager musicManager) {
        ProfileScreen instance = new ProfileScreen();
        instance.setMusicManager(musicManager);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (musicManager == null) {
            musicManager = ((MainActivity) getActivity()).getMusicManager();
        }
        new AccountServerClient(getActivity());
        // Loads the three sounds into the pool; later SoundMap.play calls name them by the same
        // raw resource ids.
        SoundMap.add(getContext(), R.raw.bleep1,soundPool);
        SoundMap.add(getContext(), R.raw.deepschnarre1,soundPool);
        SoundMap.add(getContext(), R.raw.highklack1,soundPool);
        // A stored server key means an account already exists.
        hasProfile = profileManager.getKey()!=null;
        binding = FragmentProfileScreenBinding.inflate(getLayoutInflater());
        currentAvatar = profileManager.getAvatar();
        // The drawable name is "avatar_" plus the id, e.g. "avatar_human_f_01", so every entry in
        // the avatar list needs a matching mipmap.
        binding.avatar.setImageResource(getResources().getIdentifier("avatar_"+currentAvatar, "mipmap","de.elvevio.android.secretgalaxy"));
        binding.nickname.setText(profileManager.getNickname());
        binding.xp.setText(getString(R.string.xp)+" "+profileManager.getXp());
        binding.level.setText(getString(R.string.level)+" "+profileManager.calcLevel());
        binding.artifacts.setText(getString(R.string.artifacts)+" "+profileManager.getArtifactsFoundAmount());

        binding.avatarLeft.setOnClickListener(this::nextAvatarLeft);
        binding.avatarRight.setOnClickListener(this::nextAvatarRight);

        // Exactly one of the update and create buttons is shown, depending on hasProfile.
        binding.updateProfile.setVisibility(hasProfile?View.VISIBLE:View.GONE);
        binding.createProfile.setVisibility(hasProfile?View.GONE:View.VISIBLE);

        binding.cancelProfile.setOnClickListener(this::cancelProfile);
        binding.createProfile.setOnClickListener(this::createProfile);
        binding.updateProfile.setOnClickListener(this::updateProfile);

        return binding.getRoot();
    }

    private void cancelProfile(View view) {
        // Leaves without saving, so an avatar picked with the arrows and an edited nickname are
        // both dropped.
        getParentFragmentManager().popBackStack();
    }

    private void updateProfile(View view) {
        // Local save and validation run first; a request is queued only when the nickname passes.
        Result result = updateProfileManager();
        if(result.isSuccess()) {
            if (musicManager.isSoundEffectsOn()) {
                SoundMap.play(soundPool, R.raw.bleep1, 1);
            }
            AccountServerClient accountServerClient = new AccountServerClient(getActivity());
            // The callbacks overwrite the local key, user id and nickname with what the server
            // returns. As in createProfile, the views are only touched while the fragment is
            // still attached.
            UpdateProfileQueueItem item = new UpdateProfileQueueItem(profileManager.getKey(), profileManager.getNickname(), profileManager.getAvatar(), "", profileManager.getEmail(), (key, uid, nick) -> {
                Log.i(getClass().getSimpleName(), "successfully updated account");
                profileManager.setKey(key);
                profileManager.setUserId(uid);
                profileManager.setNickname(nick);
                if(getContext()!=null) {
                    binding.status.setTextColor(getResources().getColor(R.color.green));
                    binding.status.setText(getString(R.string.success));
                }
            }, error-> {
                Log.e(getClass().getSimpleName(), "error updating account: " + error);
                if(getContext()!=null) {
                    binding.status.setText(getString(R.string.error) + ": " + error);
                    binding.status.setTextColor(getResources().getColor(R.color.red));
                }
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.deepschnarre1, 1);
                }
            });
            accountServerClient.addQueueItem(item);
        } else {
            // On validation failure the detail code, e.g. "nickname_invalid", is shown after the
            // error label.
            binding.status.setText(getString(R.string.error)+": " + result.getDetails());
            binding.status.setTextColor(getResources().getColor(R.color.red));
            if (musicManager.isSoundEffectsOn()) {
                SoundMap.play(soundPool, R.raw.deepschnarre1, 1);
            }
        }
    }

    private Result updateProfileManager() {
        // The avatar is written before the nickname check, so it is kept even when the nickname is
        // rejected.
        profileManager.setAvatar(currentAvatar);

        String nickname = binding.nickname.getText().toString();
        // A rejected nickname leaves the stored one unchanged; "Ace" fails and "Captain" passes
        // the six-character minimum.
        if(!ProfileManager.nicknameValid(nickname)) {
            return new Result(false, "nickname_invalid");
        }
        profileManager.setNickname(nickname);

        return new Result(true,"");
    }

    /**
     * Follows the same steps as updateProfile but sends no key. It sends the device id instead,
     * and the server's key is then stored. hasProfile and the button choice only change the next
     * time the view is built.
     */
    private void createProfile(View view) {
        Result result = updateProfileManager();

        if(result.isSuccess()) {
            if (musicManager.isSoundEffectsOn()) {
                SoundMap.play(soundPool, R.raw.bleep1, 1);
            }
            AccountServerClient accountServerClient = new AccountServerClient(getActivity());
            String deviceId = Util.getDeviceId(getContext().getContentResolver());
            CreateProfileQueueItem item = new CreateProfileQueueItem(profileManager.getNickname(), profileManager.getAvatar(), deviceId, "", profileManager.getEmail(), new CreateProfileQueueItem.OnSuccessListener() {
                @Override
                public void onSuccess(String key, int id, String nick) {
                    Log.i(getClass().getSimpleName(), "successfully created account");
                    profileManager.setKey(key);
                    profileManager.setUserId(id);
                    profileManager.setNickname(nick);
                    if(getContext()!=null) {
                        binding.status.setTextColor(getResources().getColor(R.color.green));
                        binding.status.setText(getString(R.string.success));
                    }
                }
            }, error -> {
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.deepschnarre1, 1);
                }
                Log.e(getClass().getSimpleName(), "error creating account: " + error);
                if(getContext()!=null) {
                    binding.status.setText(getString(R.string.error) + ": " + error);
                    binding.status.setTextColor(getResources().getColor(R.color.red));
                }
            });
            accountServerClient.addQueueItem(item);
        } else {
            if (musicManager.isSoundEffectsOn()) {
                SoundMap.play(soundPool, R.raw.deepschnarre1, 1);
            }
            // Guarded like the callbacks, although this branch runs directly from the click.
            if(getContext()!=null) {
                binding.status.setText(getString(R.string.error) + ": " + result.getDetails());
                binding.status.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Slides the current image out first; currentAvatar moves forward and the new image is set
     * only when the animation ends. Example: from "human_m_02" it wraps to "none".
     */
    private void nextAvatarRight(View v) {
        if(musicManager.isSoundEffectsOn()) {
            SoundMap.play(soundPool,R.raw.highklack1,1);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveoutleft);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                currentAvatar = profileManager.nextAvatar(currentAvatar,1);
                binding.avatar.setImageResource(getResources().getIdentifier("avatar_"+currentAvatar, "mipmap","de.elvevio.android.secretgalaxy"));
            }
        });
        binding.avatar.startAnimation(animation);
    }

    /**
     * The mirror of nextAvatarRight: it slides right and steps back, so "none" wraps to
     * "human_m_02".
     */
    private void nextAvatarLeft(View v) {
        if(musicManager.isSoundEffectsOn()) {
            SoundMap.play(soundPool,R.raw.highklack1,1);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveoutright);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                currentAvatar = profileManager.nextAvatar(currentAvatar,-1);
                binding.avatar.setImageResource(getResources().getIdentifier("avatar_"+currentAvatar, "mipmap","de.elvevio.android.secretgalaxy"));
            }
        });
        binding.avatar.startAnimation(animation);
    }

    public void setMusicManager(MusicManager musicManager) {
        this.musicManager = musicManager;
    }
}
