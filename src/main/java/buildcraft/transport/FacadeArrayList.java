/*
 * An ArrayList filled through addVariant, which turns each variant into an element with the
 * function given at construction, so lists of different element types can follow the same
 * variants.
 */
package buildcraft.transport;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * A list that holds one element a registered variant, made by the function given.
 */
public class FacadeArrayList<T> extends ArrayList<T> {
    private final Function<FacadeRecipeProvider.FacadeVariant, T> element;

    public FacadeArrayList(Function<FacadeRecipeProvider.FacadeVariant, T> element) {
        this.element = element;
    }

    public void addVariant(FacadeRecipeProvider.FacadeVariant variant) {
        add(element.apply(variant));
    }
}
