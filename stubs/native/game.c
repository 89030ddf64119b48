/* Stand-in for the game's native library (libgame.so, the C++ gameplay of Cocos2d-x): keeps and
 * prints the gold that the Java side gives the player. */
#include <jni.h>
#include <stdio.h>

static jint gold = 0;

JNIEXPORT void JNICALL Java_com_miretec_newgoldminer_NewGoldMiner_addMoneyToPlayer(JNIEnv *env, jobject thiz, jint money)
{
    gold += money;
    fprintf(stderr, "game: player got %d gold, now %d\n", money, gold);
}
