package com.jh.framework.base;

/** The requests and actions of a fragment; it fills the fragment's model. */
public interface IBaseFragmentController {
    /**
     * Gives the controller the model it fills for its fragment.
     */
    void setModel(IBaseModel model);
}
