package app.directions.annotation;

import android.util.Log;

import com.mapbox.api.directions.v5.models.LegAnnotation;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class AnnotationMerger {

    /**
     * Merges the annotation lists that {@code annotationGetter} reads from two [LegAnnotation]s:
     * the first {@code index} elements come from {@code old}, the following ones from
     * {@code newAnnotation}, and the positions still left up to the size of the old list are
     * filled from {@code old}.
     */
    public static ArrayList mergeAnnotationLists(LegAnnotation old, LegAnnotation newAnnotation, int index, Function1 annotationGetter) {

        // A null list from old means there is nothing to merge into, so the result is null;
        // newAnnotation is not read.
        List oldList = (List)  annotationGetter.invoke(old);
        if (oldList == null) {
            return null;
        }

        // A missing new annotation or list is treated as empty, so the old values are kept.
        List newList = newAnnotation == null ? null : (List) annotationGetter.invoke(newAnnotation);
        if (newList == null) {
            newList = EmptyList.INSTANCE;
        }

        int oldAnnotationsSize = oldList.size();

        // index may equal the old size, which copies the old list unchanged; only a larger index
        // is rejected.
        if (oldAnnotationsSize < index) {
            Log.e(
                    "AnnotationsRefresher",
                    "Annotations sizes mismatch: index=" + index + ", expected_size=" + oldAnnotationsSize);
            return null;
        }

        ArrayList mergedAnnotations = new ArrayList<>();

        for (int i = 0; i < index; i++) {
            mergedAnnotations.add(oldList.get(i));
        }

        // New values never push the result past the old size.
        int minSize = Math.min(oldAnnotationsSize - index, newList.size());
        for (int i = 0; i < minSize; i++) {
            mergedAnnotations.add(newList.get(i));
        }

        int mergedAnnotationsSize = mergedAnnotations.size();
        // Fills the tail from old. For example, old size 5, index 2 and new size 2 give old0,
        // old1, new0, new1, old4.
        for (int i = 0; i < oldAnnotationsSize - mergedAnnotationsSize; i++) {
            mergedAnnotations.add(oldList.get(i + mergedAnnotationsSize));
        }

        return mergedAnnotations;
    }
}
