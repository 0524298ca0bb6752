/*
 * Cycles through the credit lines of a string-array resource in a single text view, each fading
 * in, staying and fading out, with a leave button that pops the back stack. onResume creates a
 * single-thread scheduler that runs nextCredit at once and then with a fixed three-second delay,
 * and onPause shuts it down, so the cycle runs only while the fragment is resumed. nextCredit does
 * its view work on the activity's UI thread and, when the fade-in ends, schedules the fade-out two
 * seconds later on the same executor.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.databinding.FragmentCreditsShowBinding;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CreditsShow extends Fragment {
    FragmentCreditsShowBinding binding;
    ScheduledExecutorService executorService;
    /**
     * The position lives in the fragment instance, so after a pause and resume the show continues
     * with the next line rather than the first.
     */
    private int creditIndex = 0;
    private static final long CREDITS_SHOW_TIME_SEC =3;

    public static CreditsShow newInstance() {
        CreditsShow fragment = new CreditsShow();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCreditsShowBinding.inflate(getLayoutInflater());
        binding.leave.setOnClickListener(v -> getFragmentManager().popBackStackImmediate());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onPause() {
        // Shutting down cancels the periodic task, but a fade-out that was already scheduled may
        // still run, which is why the delayed code checks for a missing activity and context.
        executorService.shutdown();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shut-down executor cannot accept new tasks, so each resume needs a fresh one.
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleWithFixedDelay(this::nextCredit,
                0, CREDITS_SHOW_TIME_SEC, TimeUnit.SECONDS);

    }

    private void nextCredit() {
        getActivity().runOnUiThread(() -> {
            // The posted code may run after the fragment was detached, when there is no context to
            // load resources from.
            if(getContext() == null) {
                return;
            }
            String[] credits = getResources().getStringArray(R.array.credits_list);
            // With three credits the index runs 0, 1, 2 and then wraps to 0.
            binding.credits.setText(credits[creditIndex]);
            creditIndex++;
            if (creditIndex >= credits.length) creditIndex = 0;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
            anim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    try {
                        // If onPause has already shut the executor down, schedule throws
                        // RejectedExecutionException, which the catch below swallows.
                        executorService.schedule(() -> {
                            // After the fragment has left there is no activity to run on.
                            if(getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                if(getContext() == null) {
                                    // No context means the fragment is gone, so the executor is
                                    // stopped to end the cycle.
                                    executorService.shutdown();
                                    return;
                                }
                                Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
                                fadeOut.setAnimationListener(new SimpleAnimationListener() {
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Clearing the text keeps the view blank until the next
                                        // credit fades in.
                                        binding.credits.setText("");
                                    }
                                });
                                binding.credits.startAnimation(fadeOut);
                            });


                        }, 2, TimeUnit.SECONDS);
                    } catch(RejectedExecutionException e) {
                        // executor already shut down
                    }
                }
            });
            binding.credits.startAnimation(anim);
        });
    }


}
