// Stand-in for the GroMore (bytedance msdk) mediation SDK's RewardItem: a plain type, never produced.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
