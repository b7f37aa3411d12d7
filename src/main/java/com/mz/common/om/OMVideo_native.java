/*
 * Wraps an Open Measurement (OMID) session for a native video ad and forwards player events to it.
 * createOmObject builds the session through getAdSession, then creates the AdEvents and
 * MediaEvents objects (fields inherited from OMCommon) from it and registers the view. Once those
 * exist, the playback methods forward to them. Each forwarder does nothing while its events object
 * is null, and most report a thrown exception through sessionError. setting must run before
 * loaded, because loaded builds the VAST properties from the values setting stores.
 */
package com.mz.common.om;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;
import com.mz.common.MzLog;

public class OMVideo_native extends OMCommon
{
    /**
     * Skip, autoplay, offset and position are stored by setting and read only by loaded; until
     * setting runs they describe a non-skippable, non-autoplay ad with a null position.
     */
    private boolean isSkip = false;
    private boolean isAutoPlay = false;
    private float skipOffset = 0.0f;
    private Position position = null;

	public OMVideo_native(Context ctx) {
		super(ctx);
		TAG = "OMVideo_native";
	}
	
	/**
	 * Returns null when getVerificationScriptResource reports false or when any step throws, so
	 * callers must accept a null session.
	 */
	@Override
	protected AdSession getAdSession(View view) {
		MzLog.d(TAG + " getAdSession");
		AdSession session = null;
		Partner partner = null;
		String appVersion = this.appVersion;
		if (getVerificationScriptResource()) {
			try {
				partner = Partner.createPartner("Cjnet", appVersion);
				// Builds a native context from the OMID service script and the verification
				// resources filled in by getVerificationScriptResource, with empty content URL and
				// custom reference data.
				AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
						partner, OMID_JS_SERVICE_CONTENT, verificationScriptResources, "", "");

				// Video creative whose impression counts when rendering begins; both impression
				// and media events come from native code, and verification scripts are not
				// isolated.
				AdSessionConfiguration adSessionConfiguration =
						AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER,
								Owner.NATIVE, Owner.NATIVE, false);

				// The session is created only when both parts exist; otherwise session stays null.
				if (adSessionContext != null && adSessionConfiguration != null) {
					session = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
				}
				MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
				MzLog.d(TAG + "  adSessionConfiguration: " + adSessionConfiguration);
				MzLog.d(TAG + "  session : " + session);
			} catch (Exception e) {
				if (MzLog.ISLOG) e.printStackTrace();
			}
		}
		return session;
	}
	
	/**
	 * Must be called before any event method, since it assigns the adSession, adEvents and
	 * mediaEvents fields the others check.
	 */
	@Override
	public void createOmObject(View view) {
        MzLog.d(TAG + "  createMoatObject");
        adSession = getAdSession(view);
        adEvents = AdEvents.createAdEvents(adSession);
        mediaEvents = MediaEvents.createMediaEvents(adSession);
        
        if(adEvents == null) {
        	MzLog.d(TAG + "  createOmObject adEvents fail");
        } else {
        	MzLog.d(TAG + "  createOmObject adEvents success");
        }
        if(adSession == null) {
        	MzLog.d(TAG + "  createOmObject adSession fail");
        } else {
        	MzLog.d(TAG + "  createOmObject adSession success");
        }
        // The view is registered last, after the session and both event objects have been
        // assigned.
        registerAdView(view);
    }
	
	/**
	 * Like the other playback forwarders below, this is a no-op until createOmObject has produced
	 * mediaEvents, and it turns an SDK exception into a GENERIC session error.
	 */
	public void skipped() {
        MzLog.d("OMVideo " + "skipped");
        if (mediaEvents != null) {
            try {
            	mediaEvents.skipped();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    public void bufferFinish() {
        MzLog.d("OMVideo " + "bufferFinish");
        if (mediaEvents != null) {
            try {
            	mediaEvents.bufferFinish();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    public void bufferStart() {
        MzLog.d("OMVideo " + "bufferStart");
        if (mediaEvents != null) {
            try {
                mediaEvents.bufferStart();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    public void resume() {
        MzLog.d("OMVideo " + "resume");
        if (mediaEvents != null) {
            try {
                mediaEvents.resume();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    public void pause() {
        MzLog.d("OMVideo " + "pause");
        if (mediaEvents != null) {
            try {
                mediaEvents.pause();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    public void complete() {
        MzLog.d("OMVideo " + "complete");
        if (mediaEvents != null) {
            try {
                mediaEvents.complete();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    /**
     * Quartile and midpoint calls follow the same null check and error reporting as the other
     * forwarders; the caller decides when playback reaches each point.
     */
    public void firstQuartile() {
        MzLog.d("OMVideo " + "firstQuartile");
        if (mediaEvents != null) {
            try {
                mediaEvents.firstQuartile();
            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if(MzLog.ISLOG) e.printStackTrace();
            }
        }
    }
    
    public void midpoint() {
        MzLog.d("OMVideo " + "midpoint");
        if (mediaEvents != null) {
            try {
                mediaEvents.midpoint();
            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if(MzLog.ISLOG) e.printStackTrace();
            }
        }
    }
    
    public void thirdQuartile() {
        MzLog.d("OMVideo " + "thirdQuartile");
        if (mediaEvents != null) {
            try {
            	mediaEvents.thirdQuartile();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    /**
     * Go by the code, not the names: the first argument is treated as the volume and passed
     * through getVolume, and the second is sent as the media duration. The log labels swap the two
     * the same way.
     */
    public void start(float duration, float v) {
        MzLog.d("OMVideo " + "start");
        MzLog.d("OMVideo " + "volume : " + duration);
        MzLog.d("OMVideo " + "duration : " + v);
        if (mediaEvents != null) {
            try {
                // A non-positive duration is replaced by -1; e.g. start(0.8f, 0f) sends duration
                // -1 and volume 0.8, while start(-1f, 30f) sends duration 30 and the system
                // volume.
                float vast = 0.0f;
                if (v > 0.0f) {
                	vast = v;
                } else {
                	vast = -1.0f;
                }
                mediaEvents.start(vast, getVolume(duration));
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    /**
     * Returns the music stream volume as a fraction of its maximum, e.g. level 7 of 15 gives about
     * 0.467. A null context or an UnsupportedOperationException yields the fixed 0.5 instead.
     */
    public float getSystemVolumn(Context mContext){
    	float volumn = 0.5f;
    	if(mContext != null) {
    		try {
    			AudioManager aManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        		int max = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        		volumn = aManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / max;
    		} catch (UnsupportedOperationException e) {
    			volumn = 0.5f;
    		}
    	}
    	return volumn;
    }
    
    /**
     * -1 is a marker meaning "use the device volume"; any other value, including 0 or values above
     * 1, is returned unchanged.
     */
    private float getVolume(float v) {
    	MzLog.d("OMVideo " + "getVolume");
    	float mVolume = v;
    	try {
    		MzLog.d("OMVideo " + "mVolume : " + mVolume);
    		if (v == -1.0f) {
    			mVolume = getSystemVolumn(ctx);
    		} 
    	} catch (Exception e) {
    		if(MzLog.ISLOG) e.printStackTrace();
    	}
    	MzLog.d("OMVideo " + "mVolume : " + mVolume);
		return mVolume;
    }
    
    /**
     * Passing -1 reports the current system music volume instead of a player volume.
     */
    public void volumeChange(float volume) {
        MzLog.d("OMVideo " + "volumeChange : " + volume);
        if (mediaEvents != null) {
            try {
                float mVolume = getVolume(volume);
                mediaEvents.volumeChange(mVolume);
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    /**
     * Reports the player state and volume before the impression, so the measurement has both when
     * the impression is recorded.
     */
    public void impression(PlayerState playerState, float volume) {
        MzLog.d("OMVideo " + "impression");
        if (adEvents != null) {
            try {
            	// playerStateChange has no catch of its own, so its exceptions end up in this
            	// catch. volumeChange handles its own errors, so a failure there does not stop the
            	// impression.
            	playerStateChange(playerState);
            	volumeChange(volume);
            	adEvents.impressionOccurred();
            } catch (Exception e) {
                if(MzLog.ISLOG) e.printStackTrace();
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }
    
    /**
     * The comparisons only choose a log line; any state, including null, is then forwarded as it
     * is.
     */
    public void playerStateChange(PlayerState playerState) {
        MzLog.d("OMVideo " + "playerStateChange");
        if (playerState == PlayerState.COLLAPSED) {
        	MzLog.d("OMVideo " + "PlayerState : COLLAPSED");
        } else if (playerState == PlayerState.EXPANDED) {
        	MzLog.d("OMVideo " + "PlayerState : EXPANDED");
        } else if (playerState == PlayerState.FULLSCREEN) {
        	MzLog.d("OMVideo " + "PlayerState : FULLSCREEN");
        } else if (playerState == PlayerState.MINIMIZED) {
        	MzLog.d("OMVideo " + "PlayerState : MINIMIZED");
        } else if (playerState == PlayerState.NORMAL) {
        	MzLog.d("OMVideo " + "PlayerState : NORMAL");
        }
        if (mediaEvents != null) {
        	mediaEvents.playerStateChange(playerState);
        }
    }
    
    /**
     * Stores the values loaded needs; skipOffset matters only when isSkip is true.
     */
    public void setting(boolean isSkip, float skipOffset, Position position, boolean isAutoPlay) {
    	this.isSkip = isSkip;
    	this.skipOffset = skipOffset;
    	this.position = position;
    	this.isAutoPlay = isAutoPlay;
    }
    
    /**
     * Sends the loaded event with VAST properties built from the values stored by setting.
     */
    public void loaded() {
    	MzLog.d("OMVideo " + "isSkip : " + isSkip);
    	MzLog.d("OMVideo " + "isAutoPlay : " + isAutoPlay);
    	MzLog.d("OMVideo " + "skipOffset : " + skipOffset);
    	if(position == Position.MIDROLL) {
    		MzLog.d("OMVideo " + "position : MIDROLL");
    	} else if(position == Position.POSTROLL) {
    		MzLog.d("OMVideo " + "position : POSTROLL");
    	} else if(position == Position.PREROLL) {
    		MzLog.d("OMVideo " + "position : PREROLL");
    	} else if(position == Position.STANDALONE) {
    		MzLog.d("OMVideo " + "position : STANDALONE");
    	}
    	try {
    		VastProperties vastProperties;
        	// A skippable ad carries its skip offset; a non-skippable one drops it.
        	if(isSkip == true) {
        		vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoPlay, position);
        	} else {
        		vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
        	}
        	adEvents.loaded(vastProperties);
    	} catch (Exception e) {
    		if(MzLog.ISLOG) e.printStackTrace();
    	}
    }
}
