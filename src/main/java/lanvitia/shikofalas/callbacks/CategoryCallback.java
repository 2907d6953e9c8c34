package lanvitia.shikofalas.callbacks;

import java.util.ArrayList;

import lanvitia.shikofalas.model.Category;

public interface CategoryCallback {
    void onStart();
    /**
     * The query is passed back so a reply can be matched to its request.
     */
    void onCategoriesLoaded(String query, ArrayList<Category> categories);
}
