/* Stand-in for Cocos2d-x's native sound library (libcocosdenshion.so): the game only loads it. */
int cocosdenshion_loaded = 1;
