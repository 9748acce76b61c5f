package com.service.supermitra.ui;

/**
 * One district of a state ("main_array" of register-district-list): an id and a name, like a
 * state.
 */
public class ModelDistrict extends ModelState {
}
