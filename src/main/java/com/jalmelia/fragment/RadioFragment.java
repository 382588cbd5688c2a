/*
 * Plays the live stream from a single button that toggles between PlayRadio and StopRadio. The
 * player field is null exactly when nothing is playing or connecting. The status text goes through
 * Connecting.., Playing and Stopped. When the screen's view is destroyed, any player still held is
 * released.
 */
package com.jalmelia.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvono.MainActivity;
import com.calvono.R;
import com.utils.Utils;

/**
 * The station's live radio: one control that plays and stops the stream.
 */
public class RadioFragment extends Fragment {
	public static String TAG = FirstFragment.class.getName();
	String streamurl = "http://www.newsportal.example/radio/live.wav";
	Button btn_radio_play;
	TextView txt_radio_status;
	MediaPlayer player;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.radio, container, false);
	}

	public static Fragment newInstance() {
		return new RadioFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Radio");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.GONE);
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
		InitUi();
		InitAction();
	}

	private void InitUi() {
		btn_radio_play = (Button) getActivity().findViewById(R.id.btn_radio_play);
		txt_radio_status = (TextView) getActivity().findViewById(R.id.txt_radio_status);
	}

	private void InitAction() {
		btn_radio_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked first, so a tap while the stream is still connecting, before onPrepared,
				// also stops and releases the player; the network check only guards starting.
				if (player != null) {
					StopRadio();
				} else if (!Utils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), "Connection is not available", Toast.LENGTH_LONG).show();
				} else {
					PlayRadio();
				}
			}
		});
	}

	private void PlayRadio() {
		// A fresh player is built every time, because StopRadio releases the old one and a
		// released player can't be reused.
		player = new MediaPlayer();
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(streamurl);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					txt_radio_status.setText("Playing");
				}
			});
			// Prepares off the UI thread; playback and the Playing status begin only in
			// onPrepared, once the stream is ready.
			player.prepareAsync();
			txt_radio_status.setText("Connecting..");
			btn_radio_play.setText("Stop");
		} catch (Exception e) {
			// setDataSource can throw for a bad source; StopRadio then releases the half-built
			// player and resets the button and status.
			Log.d("RadioFragment", "stream failed " + e);
			StopRadio();
		}
	}

	private void StopRadio() {
		player.release();
		player = null;
		txt_radio_status.setText("Stopped");
		btn_radio_play.setText("Play");
	}

	/**
	 * Releasing the player here keeps the stream from playing on after the screen is replaced, and
	 * frees the player's resources.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (player != null) {
			StopRadio();
		}
	}
}
