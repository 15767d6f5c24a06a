/*
 * Stores the category list in MMKV as Gson JSON under "categories:v1", replacing any earlier list
 * on each save.
 */
package app.category;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class LocalCategoryRepository {
    public final MMKV store;

    public LocalCategoryRepository(MMKV store) {
        this.store = store;
    }

    public void saveCategories(List categories) {
        store.putString("categories:v1", new Gson().toJson(categories));
    }
}
