/*
 * Shows a bottom-sheet dialog where the user reads and sets the music stream volume with a seek
 * bar and minus/plus buttons. The constructor reads the stream's maximum and current level. It
 * then builds the view in a callback that wires every control to setVolume, which clamps the
 * value, updates the label and writes any changed level to the AudioManager. A broadcast receiver
 * registered in that callback moves the seek bar to the system level when the volume or headset
 * state changes outside the dialog. On dismiss the listener hears the final level only if it
 * differs from the starting one, and the receiver and views are released.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

public class DialogSeekAudio extends MyDialogBottom
{
    /**
     * Lower bound of the volume range; seek bar progress is volume minus ZERO, so with ZERO at 0
     * progress and volume are equal.
     */
    public static final int ZERO = 0;

    public Context mContext;
    public DialogSeekListener mListener;

    public AudioManager mAudioManager;
    public EventReceiver mReceiver;

    public interface DialogSeekListener
    {
        void onVolumeChanged(int value);
    }

    public MyDialogLinear mLayout;
    public TextView mTitleView;
    public TextView mVolumeText;
    public SeekBar mSeekBar;
    public MyButtonImage mMinusButton;
    public MyButtonImage mPlusButton;

    /**
     * Both are read once in the constructor; startVolume is kept so dismiss can tell whether the
     * level changed at all.
     */
    public final int maxVolume;
    public final int startVolume;
    /**
     * Last level written by setVolume; it starts equal to startVolume, so a first call with that
     * same level writes nothing.
     */
    public int volume;


    public DialogSeekAudio(final Activity ownerActivity, DialogSeekListener seekListener)
    {
        super(ownerActivity);
        mContext = getContext();
        mListener = seekListener;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = startVolume;

        // Views and listeners exist only after this callback runs, so until then the view fields
        // stay null, which is why setVolume and the buttons check for null.
        setBotView(R.layout.dialog_seek_simple, new MyDialogBottom.BotViewListener()
        {
            @Override
            public void onViewCreated(View view)
            {
                // With no view, nothing is wired, no receiver is registered and the dialog is not
                // shown from here.
                if (view == null)
                {
                    return;
                }

                mLayout = (MyDialogLinear) view;
                mTitleView = mLayout.findViewById(R.id.seek_title);
                mVolumeText = mLayout.findViewById(R.id.seek_text);
                mSeekBar = mLayout.findViewById(R.id.seek_seek);
                mMinusButton = mLayout.findViewById(R.id.seek_minus);
                mPlusButton = mLayout.findViewById(R.id.seek_plus);
                mLayout.findViewById(R.id.button_view).setVisibility(View.GONE);

                if (MainApp.isDark)
                {
                    mLayout.setStroke(0xffb0b0b0, Math.round(MainUtil.dpToPx(mContext, 1.0f)));
                    mTitleView.setTextColor(0xfffafafa);
                    mVolumeText.setTextColor(0xfffafafa);
                    mMinusButton.setImageResource(R.drawable.outline_remove_dark_24);
                    mPlusButton.setImageResource(R.drawable.outline_add_dark_24);
                    mSeekBar.setProgressDrawable(MainUtil.getDrawable(mContext, R.drawable.seek_progress_a));
                    mSeekBar.setThumb(MainUtil.getDrawable(mContext, R.drawable.seek_thumb_a));
                }
                else
                {
                    mLayout.setStroke(0xff000000, Math.round(MainUtil.dpToPx(mContext, 1.0f)));
                    mTitleView.setTextColor(0xff000000);
                    mVolumeText.setTextColor(0xff000000);
                    mMinusButton.setImageResource(R.drawable.outline_remove_black_24);
                    mPlusButton.setImageResource(R.drawable.outline_add_black_24);
                    mSeekBar.setProgressDrawable(MainUtil.getDrawable(mContext, R.drawable.seek_progress_a));
                    mSeekBar.setThumb(MainUtil.getDrawable(mContext, R.drawable.seek_thumb_a));
                }

                // 볼륨
                mTitleView.setText(R.string.volume);
                mVolumeText.setText(new StringBuilder("").append(volume).toString());
                mSeekBar.setSplitTrack(false);
                // With ZERO at 0 the bar runs from 0 to maxVolume, for example 0 to 15 if the
                // stream reports 15 steps, and starts at the current level.
                mSeekBar.setMax(maxVolume - ZERO);
                mSeekBar.setProgress(volume - ZERO);
                // All three callbacks pass the current progress to setVolume, which ignores
                // repeats of the level it already holds.
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        setVolume(DialogSeekAudio.this, seekBar.getProgress() + ZERO);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        setVolume(DialogSeekAudio.this, seekBar.getProgress() + ZERO);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        setVolume(DialogSeekAudio.this, seekBar.getProgress() + ZERO);
                    }
                });

                mMinusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSeekBar == null) {
                            return;
                        }
                        // A step below 0 is dropped, not clamped; a valid step goes through
                        // setProgress, which fires onProgressChanged and so applies the level.
                        int progress = mSeekBar.getProgress() - 1;
                        if (progress < 0) {
                            return;
                        }
                        mSeekBar.setProgress(progress);
                    }
                });

                mPlusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSeekBar == null) {
                            return;
                        }
                        int progress = mSeekBar.getProgress() + 1;
                        // A step past the bar's maximum is dropped as well, so at 15 of 15 the
                        // plus button does nothing.
                        if (progress > mSeekBar.getMax()) {
                            return;
                        }
                        mSeekBar.setProgress(progress);
                    }
                });

                // Registered once per dialog; dismiss unregisters it and resets mReceiver to null.
                // It listens for the platform volume-change broadcast and headset plug events.
                if (mContext != null && mReceiver == null) {
                    mReceiver = new EventReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    filter.addAction(Intent.ACTION_HEADSET_PLUG);
                    mContext.registerReceiver(mReceiver, filter);
                }

                // Clears the dim behind the sheet; show is called only after every control is
                // wired.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                show();
            }
        });
    }

    /**
     * Returns early until the view exists. The level is clamped to 0..maxVolume, so 20 with a
     * maximum of 15 becomes 15. The label and stream are updated only when the level changed; flag
     * 0 asks for no system volume UI or sound.
     */
    public static void setVolume(DialogSeekAudio audio, int volume)
    {
        TextView volumeText = audio.mVolumeText;
        if (volumeText == null)
        {
            return;
        }

        if (volume < ZERO)
        {
            volume = 0;
        }
        else if (volume > audio.maxVolume)
        {
            volume = audio.maxVolume;
        }

        if (audio.volume != volume)
        {
            audio.volume = volume;
            volumeText.setText(new StringBuilder("").append(audio.volume).toString());
            audio.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audio.volume, 0);
        }
    }

    /**
     * Moves the bar to the stream's current level, clamped like setVolume. setProgress fires
     * onProgressChanged, so setVolume stores an outside change in volume and the label, and
     * dismiss may then report it.
     */
    public class EventReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // dismiss nulls these fields, so a broadcast arriving afterwards is ignored.
            if (mAudioManager == null || mSeekBar == null) {
                return;
            }

            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamVolume < ZERO) {
                streamVolume = 0;
            }
            else if (streamVolume > maxVolume) {
                streamVolume = maxVolume;
            }
            mSeekBar.setProgress(streamVolume);
        }
    }

    @Override
    public final void dismiss()
    {
        // Reset before the early return below, so the inherited flag is cleared on every call.
        dialogShown = false;

        // mContext is cleared at the end of this method, so a second call returns here without
        // notifying or unregistering twice.
        if (mContext == null)
        {
            return;
        }

        // Only the net change is reported: moving from 7 to 10 and back to 7 reports nothing.
        if (startVolume != volume)
        {
            if (mListener != null)
            {
                mListener.onVolumeChanged(volume);
            }
        }

        // Must run before mContext is cleared below, since unregistering needs the context.
        if (mContext != null && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mLayout != null) {
            mLayout.release();
            mLayout = null;
        }
        if (mMinusButton != null) {
            mMinusButton.release();
            mMinusButton = null;
        }
        if (mPlusButton != null) {
            mPlusButton.release();
            mPlusButton = null;
        }

        // Dropping these references makes any late receiver or button callback hit its null
        // checks.
        mContext = null;
        mListener = null;
        mTitleView = null;
        mVolumeText = null;
        mSeekBar = null;
        mAudioManager = null;
        super.dismiss();
    }
}
