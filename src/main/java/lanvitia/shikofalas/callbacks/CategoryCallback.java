package lanvitia.shikofalas.callbacks;

import java.util.ArrayList;

import lanvitia.shikofalas.model.Category;

public interface CategoryCallback {
    void onStart();
    /**
     * The status is "1" when the reply was read and "0" when it was not.
     */
    void onCategoriesLoaded(String status, ArrayList<Category> categories);
}
