/*
 * Finds the menu layout and the category list in the given root and holds the screen's
 * HomeViewModel. The view model is only stored: setting it binds nothing to the views, so the
 * screen wires its adapters itself, as CategoriesObserver does when it sets categoryList's
 * adapter.
 */
package com.solvavia.mrsports.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.viewmodels.HomeViewModel;

/**
 * The binding of layout fragment_categories (written by hand in place of the data-binding
 * compiler's output): the views the categories screen uses and its viewModel variable.
 */
public class FragmentCategoriesBinding extends ViewDataBinding {

    public final LinearLayout menuLayout;
    public final ListView categoryList;
    private HomeViewModel viewModel;

    public FragmentCategoriesBinding(View root) {
        super(root);
        menuLayout = root.findViewById(R.id.menu_layout);
        categoryList = root.findViewById(R.id.category_list);
    }

    public HomeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
