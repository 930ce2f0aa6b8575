/*
 * Callback passing an IndexTable item, its position, an is_paragraph value and a destination list.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.IndexTable;

import java.util.List;

public interface OnIndexTableInteractionListener {
    void OnIndexTableInteraction(IndexTable item, int position, int is_paragraph, List<IndexTable> destinationList);
}
