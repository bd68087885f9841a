// Stand-in for the data-binding runtime's DataBindingUtil (the data-binding compiler is not run
// here): sets or takes a layout's views and builds the app's binding class for that layout, found
// as the generator finds it: the root's tag "layout/<name>_0" names the layout, and layout
// activity_splash has the binding <package>.databinding.ActivitySplashBinding.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        String tag = (String) root.getTag();
        StringBuilder name = new StringBuilder(root.getContext().getPackageName() + ".databinding.");
        for (String word : tag.substring("layout/".length(), tag.lastIndexOf('_')).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            // Unlike the library, which asks a generated mapper, the class is found by reflection;
            // a missing one throws IllegalStateException.
            return (T) Class.forName(name + "Binding").getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding class for " + tag, e);
        }
    }
}
