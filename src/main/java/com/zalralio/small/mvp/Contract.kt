/*
 * Nests a View and a Presenter interface, neither declaring members, inside Contract.
 */
package com.zalralio.small.mvp

/**
 * contract
 */
interface Contract{

    interface View {

    }


    interface Presenter{

    }
}
