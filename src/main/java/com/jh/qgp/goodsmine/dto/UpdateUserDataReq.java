package com.jh.qgp.goodsmine.dto;

/** A change of a user's info. */
public class UpdateUserDataReq {
    /**
     * The JSON key is ModifyDTO, taken from the field name.
     */
    private UpdateUserDataParams ModifyDTO;

    public void setModifyDTO(UpdateUserDataParams modifyDTO) {
        ModifyDTO = modifyDTO;
    }
}
