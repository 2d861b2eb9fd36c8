/*
 * Screen state that survives configuration changes: a mutable list of NorlaTorComplete items and a
 * title, with getLabels mapping the items to their ids.
 */
package app.notification;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.NorlaTorComplete;
import kotlin.collections.CollectionsKt;

public final class ItemListViewModel extends ViewModel {

    public List<NorlaTorComplete> items = new ArrayList();

    public String title = "";

    /**
     * Builds a fresh list on each call, holding one id per item in list order. An empty items list
     * gives an empty result, and duplicate ids are kept as they are.
     */
    public final ArrayList getLabels() {
        Iterable<NorlaTorComplete> iterable = this.items;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((NorlaTorComplete) it.next()).getId());
        }
        return arrayList;
    }
}
