/*
 * Plays a video bundled as a raw resource of the app package inside a dialog. onCreate builds the
 * resource URI, and onViewCreated wires the play and close buttons and then starts playback at
 * once. playVideo hides the play button while the video runs, and its completion listener shows
 * the button again so the user can replay.
 */
package com.evlevel.wechatarticlesaver;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evlevel.wechatarticlesaver.databinding.DfVideoplayerBinding;

public class df_videoplayer extends DialogFragment {

    private DfVideoplayerBinding binding;

    String videoPath, employeeName, uploadDateTime;
    VideoView videoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getActivity().getPackageName();


            videoPath = "android.resource://" + packageName + "/" + R.raw.gati_bg_loop;


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DfVideoplayerBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        binding.imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(view);
            }
        });

        binding.imageViewCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sets the path on the bound video view; playVideo then looks up R.id.H8 and sets the
        // path again on that view.
        binding.videoView.setVideoPath(videoPath);
        playVideo(view);
    }

    public void playVideo(View view) {
        videoView = view.findViewById(R.id.H8); //instance of video view
        videoView.setVideoPath(videoPath);// set video path
        videoView.start();//start video
        // Each call registers a fresh listener on the same view. When playback ends, the play
        // button returns and a click restarts through playVideo.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("OnCompletion", "called");
                binding.imageViewPlay.setVisibility(View.VISIBLE);
            }
        });

        // The button is hidden right after start(), so it is visible only when no playback is
        // running.
        binding.imageViewPlay.setVisibility(View.GONE);

    }
}
