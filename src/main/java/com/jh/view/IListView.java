package com.jh.view;

/**
 * A list view that a component hands to its host.
 */
public interface IListView {
}
