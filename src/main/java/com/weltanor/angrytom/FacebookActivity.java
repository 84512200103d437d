package com.weltanor.angrytom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Started from the game-over screen: shares the last round's score with the game's store address
 * through Facebook's web share page, then finishes.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// gameScore is static, so it still holds the score of the round that just ended.
		final Uri shareUri = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
				.appendQueryParameter("u", "https://play.google.com/store/apps/details?id=com.weltanor.angrytom")
				.appendQueryParameter("quote", getResources().getString(R.string.score) + " : "
						+ AngryTomActivity.gameScore)
				.build();
		// The share page opens in whatever handles the link, so this activity shows nothing and
		// finishes at once.
		startActivity(new Intent(Intent.ACTION_VIEW, shareUri));
		finish();
	}
}
