/*
 * Static, stateless helpers that build aliased SQL column lists and fold sets of Category into a
 * mask or an id list. itemTypeMask and itemTypeIds consider only categories whose item_type is 1.
 */
package alib.wordcommon.store;

import alib.wordcommon.model.Category;
import fluent.Sequence;
import fluent.collect.Joiner;
import lib.core.util.Logger;

import java.util.ArrayList;
import java.util.Set;

public class CategoryHelper {

    /**
     * Splits on commas with any surrounding spaces and joins the aliases with bare commas, e.g.
     * ("t", "a, b") gives "t.a AS t_a,t.b AS t_b".
     */
    public static String aliasColumns(String table, String columns) {
        return (String) Joiner.join(Sequence.of(columns.split("\\s*,\\s*")).map(s -> aliasColumn(table, s)),",").findFirst().get();
    }


    private static String aliasColumn(String table, String column) {
        return String.format("%s.%s AS %s_%s", table, column, table, column);
    }

    /**
     * Adds the masks rather than OR-ing them, so the sum matches their bitwise union only when no
     * two masks share a bit.
     */
    public static long totalMask(Set<Category> categories) {
        long  selectedCategoriesMask=0;
        for (Category category:categories){
            selectedCategoriesMask+=Long.valueOf(category.mask);
            Logger.logError("findFirstCategoryItem selectedCategoriesMask >> "+category.mask);
        }
        return selectedCategoriesMask;
    }


    /**
     * ORs the masks together, so categories with overlapping masks are not counted twice.
     */
    public static long itemTypeMask(Set<Category> categories) {
        long  selectedCategoriesMask=0;
        for (Category category:categories){
            if (category.item_type==1) {
                selectedCategoriesMask |= Long.valueOf(category.mask);
            }
        }
        return selectedCategoriesMask;
    }

    public static ArrayList itemTypeIds(Set<Category> categories) {
        ArrayList itemTypeIds=new ArrayList();
        for (Category category:categories){
            if (category.item_type==1) {
                itemTypeIds.add(category.id);
            }
        }
        return itemTypeIds;
    }

}
