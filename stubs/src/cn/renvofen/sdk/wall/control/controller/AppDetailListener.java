package cn.renvofen.sdk.wall.control.controller;

/**
 * Stand-in for the Renvofen wall SDK's listener of the detail page.
 */
public interface AppDetailListener {
}
