/*
 * Renders one row per shopping category from the response's category list. Each row shows the
 * category name and a vertical set of sub-category labels, inflated into a LinearLayout at bind
 * time. Tapping a sub-category starts Product_list with that sub-category's name and id as extras.
 * The count and the bind walk the same nested path through the response, so the response and its
 * category list must be non-null.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Product_list;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.R;

/**
 * The home's shopping categories (shopping/CategoryList): one row per category with its sub-categories; a
 * sub-category opens Product_list for it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final Context context;
    private final productlist_res categories;

    public CategoryAdapter(Context context, productlist_res categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        productlist_res.CategoryList category = categories.getMobileApplication().getCategoryList().get(position);
        holder.nameText.setText(category.getCategoryName());
        // A recycled row still holds the previous category's labels, so they are cleared before
        // this category's labels are added. Without this, labels would pile up as the list
        // scrolls.
        holder.subcategories.removeAllViews();
        for (productlist_res.SubcategoryList sub : category.getSubcategoryList()) {
            // The layout's root must be a TextView for this cast. Passing the parent with
            // attachToRoot false gives correct layout params without attaching the view, so the
            // addView below attaches it exactly once.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.subcategory_custom, holder.subcategories, false);
            item.setText(sub.getSubcategoryName());
            item.setOnClickListener(v -> {
                Intent intent = new Intent(context, Product_list.class);
                intent.putExtra("subcat_name", sub.getSubcategoryName());
                intent.putExtra("subcat_id", sub.getSubcategoryId());
                context.startActivity(intent);
            });
            holder.subcategories.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return categories.getMobileApplication().getCategoryList().size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final LinearLayout subcategories;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            subcategories = itemView.findViewById(R.id.subcategories);
        }
    }
}
