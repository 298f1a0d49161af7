package phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's launcher, with Robolectric standing for the phone: it starts the
 * manifest's launcher activity and prints what the screen shows, the title and then one line for
 * each shown row of texts. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		System.out.println("== " + activity.getTitle() + " ==");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE) {
			return;
		}
		ViewGroup group = (ViewGroup) view;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Only visible TextView texts are printed, one line per group; other views leave no
			// trace, unlike a phone, which draws the started activity's whole screen.
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				line.append(line.length() == 0 ? "" : "  |  ").append(((TextView) child).getText());
			} else {
				print(child);
			}
		}
		if (line.length() > 0) {
			System.out.println(line);
		}
	}
}
