/*
 * Holds static lookup tables for the tone lists: 100 remote audio addresses paired by index with
 * 100 short names, and 60 bundled raw audio resource ids paired by index with 60 spaced display
 * names, plus one string constant. Each pairing rests only on position. Nothing here checks that
 * paired arrays have the same length, so adding or removing an entry in one array without the
 * other shifts every later pairing. The arrays are ordinary Kotlin arrays held in a singleton, so
 * any caller can overwrite an element and every later reader sees that change.
 */
package com.norvano.arabicrintones

/**
 * As a Kotlin object there is a single instance, set up once on first access, so all readers share
 * the same arrays.
 */
object Utils {
    /**
     * const val makes this a compile-time String constant, so it can be used in annotations and
     * other constant expressions; changing it changes the value at every place that references it.
     */
    const val downloadDirectory="Arabic Tones"

    val online_naat_link= arrayOf(
        "https://mobcup.net/d/u8rwdhyb/mp3",
        "https://mobcup.net/d/0hyer8hj/mp3",
        "https://mobcup.net/d/hcd03vab/mp3",
        "https://mobcup.net/d/onamurnr/mp3",
        "https://mobcup.net/d/z6borz54/mp3",
        "https://mobcup.net/d/908kinb9/mp3",
        "https://mobcup.net/d/z52oqg90/mp3",
        "https://mobcup.net/d/8rueii87/mp3",
        "https://mobcup.net/d/gi1kqm8q/mp3",
        "https://mobcup.net/d/1mwfz4sv/mp3",

        "https://mobcup.net/d/e4gqhyvv/mp3",
        "https://mobcup.net/d/5wz8hrby/mp3",
        "https://mobcup.net/d/f2t1c3w6/mp3",
        "https://mobcup.net/d/q2c5oz8m/mp3",
        "https://mobcup.net/d/us2c9w3k/mp3",
        "https://mobcup.net/d/f1s89yfg/mp3",
        "https://mobcup.net/d/ydv5oykw/mp3",
        "https://mobcup.net/d/59py7kge/mp3",
        "https://mobcup.net/d/m6nqm91f/mp3",
        "https://mobcup.net/d/55fabcd7/mp3",

        "https://mobcup.net/d/uw37ulfs/mp3",
        "https://mobcup.net/d/7c2huigi/mp3",
        "https://mobcup.net/d/34o4dqsb/mp3",
        "https://mobcup.net/d/umk23dcd/mp3",
        "https://mobcup.net/d/68htczy4/mp3",
        "https://mobcup.net/d/ocf31gd9/mp3",
        "https://mobcup.net/d/0wbggsqq/mp3",
        "https://mobcup.net/d/7tzwv6p2/mp3",
        "https://mobcup.net/d/ix7voziq/mp3",
        "https://mobcup.net/d/rnb9m119/mp3",

        "https://mobcup.net/d/ztwsljex/mp3",
        "https://mobcup.net/d/f7wvrs15/mp3",
        "https://mobcup.net/d/ub7zk2tm/mp3",
        "https://mobcup.net/d/j5bgn78c/mp3",
        "https://mobcup.net/d/5uojkr9z/mp3",
        "https://mobcup.net/d/6745kia8/mp3",
        "https://mobcup.net/d/78wm4qka/mp3",
        "https://mobcup.net/d/z72h0oxy/mp3",
        "https://mobcup.net/d/rgd4ghph/mp3",
        "https://mobcup.net/d/angi6gpp/mp3",

        "https://mobcup.net/d/go2rsafp/mp3",
        "https://mobcup.net/d/sjpuqi6s/mp3",
        "https://mobcup.net/d/sjpuqi6s/mp3",
        "https://mobcup.net/d/kx48hckl/mp3",
        "https://mobcup.net/d/qgm5led7/mp3",
        "https://mobcup.net/d/9zhc9ba2/mp3",
        "https://mobcup.net/d/6ehofkt0/mp3",
        "https://mobcup.net/d/ldlhhfqf/mp3",
        "https://mobcup.net/d/scm0wxbl/mp3",
        "https://mobcup.net/d/wtblcao3/mp3",

        "https://mobcup.net/d/nidnmka5/mp3",
        "https://mobcup.net/d/aiieyyjp/mp3",
        "https://mobcup.net/d/uedcxu8q/mp3",
        "https://mobcup.net/d/esxuhtmi/mp3",
        "https://mobcup.net/d/d2h68som/mp3",
        "https://mobcup.net/d/belfsurj/mp3",
        "https://mobcup.net/d/qntzoxlw/mp3",
        "https://mobcup.net/d/qulk80ix/mp3",
        "https://mobcup.net/d/3r9f5rew/mp3",
        "https://mobcup.net/d/3cprcx3k/mp3",

        "https://mobcup.net/d/dozlf8t0/mp3",
        "https://mobcup.net/d/hgp6teb6/mp3",
        "https://mobcup.net/d/97y9v9aj/mp3",
        "https://mobcup.net/d/v1jp817v/mp3",
        "https://mobcup.net/d/jeqbyvc3/mp3",
        "https://mobcup.net/d/i0tkw2hz/mp3",
        "https://mobcup.net/d/105jrrjq/mp3",
        "https://mobcup.net/d/kqy8vfvs/mp3",
        "https://mobcup.net/d/8hmii0a3/mp3",
        "https://mobcup.net/d/wlfzl2lr/mp3",

        "https://mobcup.net/d/7nls3quk/mp3",
        "https://mobcup.net/d/sncdscep/mp3",
        "https://mobcup.net/d/cbllqgyu/mp3",
        "https://mobcup.net/d/z1ibryhk/mp3",
        "https://mobcup.net/d/ma9lubqu/mp3",
        "https://mobcup.net/d/qgauprf3/mp3",
        "https://mobcup.net/d/a7d583fb/mp3",
        "https://mobcup.net/d/dl7qi89w/mp3",
        "https://mobcup.net/d/m8v75q7z/mp3",
        "https://mobcup.net/d/bga51wp7/mp3",

        "https://mobcup.net/d/cw3i09ay/mp3",

        "https://mobcup.net/d/iw0zd6rx/mp3",
        "https://mobcup.net/d/ljlztw2h/mp3",
        "https://mobcup.net/d/eggkrdjz/mp3",
        "https://mobcup.net/d/v1uqg0yw/mp3",
        "https://mobcup.net/d/aapne919/mp3",
        "https://mobcup.net/d/tsvi77ar/mp3",
        "https://mobcup.net/d/4verbewj/mp3",
        "https://mobcup.net/d/tvostqos/mp3",
        "https://mobcup.net/d/u9dcbwxl/mp3",

        "https://mobcup.net/d/nslelbam/mp3",
        "https://mobcup.net/d/6v0m8tzw/mp3",
        "https://mobcup.net/d/1etxrxnc/mp3",
        "https://mobcup.net/d/ze0n7u5z/mp3",
        "https://mobcup.net/d/gsrelrvn/mp3",
        "https://mobcup.net/d/p31kgze6/mp3",
        "https://mobcup.net/d/17o6qess/mp3",
        "https://mobcup.net/d/62vg5sze/mp3",
        "https://mobcup.net/d/ay4fchfh/mp3",
        "https://mobcup.net/d/xvzc8ap2/mp3",



        )
    @JvmField
    val online_naat_name = arrayOf(
        "Tone1","Tone2","Tone3","Tone4","Tone5","Tone6","Tone7","Tone8","Tone9",
        "Tone10","Tone11","Tone12","Tone13","Tone14","Tone15","Tone16","Tone17",
        "Tone18","Tone19","Tone20","Tone21","Tone22","Tone23","Tone24","Tone25",
        "Tone26","Tone27","Tone28","Tone29","Tone30","Tone31","Tone32","Tone33",
        "Tone34","Tone35","Tone36","Tone37","Tone38","Tone39","Tone40","Tone41",
        "Tone42","Tone43","Tone44","Tone45","Tone46","Tone47","Tone48","Tone49",
        "Tone50","Tone51","Tone52","Tone53","Tone54","Tone55","Tone56","Tone57",
        "Tone58","Tone59","Tone60",
        "Tone61","Tone62","Tone63","Tone64","Tone65","Tone66","Tone67","Tone68","Tone69",
        "Tone70","Tone71","Tone72","Tone73","Tone74","Tone75","Tone76","Tone77",
        "Tone78","Tone79","Tone80","Tone81","Tone82","Tone83","Tone84","Tone85",
        "Tone86","Tone87","Tone88","Tone89","Tone90","Tone91","Tone92","Tone93",
        "Tone94","Tone95","Tone96","Tone97","Tone98",
        "Tone99","Tone100")

    /**
     * Holds 60 display names, Tone 1 to Tone 60, with a space in each name. This is a separate
     * list from online_naat_name, and its length matches naat_raw rather than the online
     * arrays.
     */
    @JvmField
    val naat_names = arrayOf(
        "Tone 1","Tone 2","Tone 3","Tone 4","Tone 5","Tone 6","Tone 7","Tone 8","Tone 9",
        "Tone 10","Tone 11","Tone 12","Tone 13","Tone 14","Tone 15","Tone 16","Tone 17",
        "Tone 18","Tone 19","Tone 20","Tone 21","Tone 22","Tone 23","Tone 24","Tone 25",
        "Tone 26","Tone 27","Tone 28","Tone 29","Tone 30","Tone 31","Tone 32","Tone 33",
        "Tone 34","Tone 35","Tone 36","Tone 37","Tone 38","Tone 39","Tone 40","Tone 41",
        "Tone 42","Tone 43","Tone 44","Tone 45","Tone 46","Tone 47","Tone 48","Tone 49",
        "Tone 50","Tone 51","Tone 52","Tone 53","Tone 54","Tone 55","Tone 56","Tone 57",
        "Tone 58","Tone 59","Tone 60"



    )


    /**
     * Holds 60 resource ids, where index 0 is aac_arabic1 and each index k from 1 to 59 is arabic
     * followed by k. The numbers in these resource names are therefore one lower than those in
     * naat_names at the same index: naat_names[1], "Tone 2", sits beside R.raw.arabic1, and
     * naat_names[59], "Tone 60", sits beside R.raw.arabic59. Each id comes from the generated R
     * class, so if a listed raw file is removed, this reference fails to compile instead of
     * failing when the app runs.
     */
    @JvmField
    val naat_raw = intArrayOf(
        R.raw.aac_arabic1,
        R.raw.arabic1,
        R.raw.arabic2,
        R.raw.arabic3,
        R.raw.arabic4,
        R.raw.arabic5,
        R.raw.arabic6,
        R.raw.arabic7,
        R.raw.arabic8,
        R.raw.arabic9,
        R.raw.arabic10,
        R.raw.arabic11,
        R.raw.arabic12,
        R.raw.arabic13,
        R.raw.arabic14,
        R.raw.arabic15,
        R.raw.arabic16,
        R.raw.arabic17,
        R.raw.arabic18,
        R.raw.arabic19,
        R.raw.arabic20,
        R.raw.arabic21,
        R.raw.arabic22,
        R.raw.arabic23,
        R.raw.arabic24,
        R.raw.arabic25,
        R.raw.arabic26,
        R.raw.arabic27,
        R.raw.arabic28,
        R.raw.arabic29,
        R.raw.arabic30,
        R.raw.arabic31,
        R.raw.arabic32,
        R.raw.arabic33,
        R.raw.arabic34,
        R.raw.arabic35,
        R.raw.arabic36,
        R.raw.arabic37,
        R.raw.arabic38,
        R.raw.arabic39,
        R.raw.arabic40,
        R.raw.arabic41,
        R.raw.arabic42,
        R.raw.arabic43,
        R.raw.arabic44,
        R.raw.arabic45,
        R.raw.arabic46,
        R.raw.arabic47,
        R.raw.arabic48,
        R.raw.arabic49,
        R.raw.arabic50,
        R.raw.arabic51,
        R.raw.arabic52,
        R.raw.arabic53,
        R.raw.arabic54,
        R.raw.arabic55,
        R.raw.arabic56,
        R.raw.arabic57,
        R.raw.arabic58,
        R.raw.arabic59,

        )



}
