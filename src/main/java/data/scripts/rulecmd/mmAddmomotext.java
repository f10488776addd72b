/*
 * Picks one random quoted line for a portrait key and appends it to the open interaction dialog as
 * a paragraph. The caller passes two parameters, resolved against the memory map: a portrait key
 * string and an integer state. The key selects a case in a string switch, and the state (0 or 1)
 * selects which list of lines fills a fresh WeightedRandomPicker; one pick from it becomes the
 * text. Nothing is kept between calls, so the result depends only on the two parameters and the
 * random draw.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.List;
import java.util.Map;

/**
 * Has no fields. Each call builds its own pickers and drops them on return, so calls can run in
 * any order and never affect one another.
 */
public class mmAddmomotext extends BaseCommandPlugin {	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		// Checked before the parameters are read, so with no dialog the parameter list is never
		// touched and nothing is written. The text panel used at the end would not exist without a
		// dialog.
		if (dialog == null) return false;
		
		// read from memory
		String portrait = params.get(0).getString(memoryMap);
		// Only 0 and 1 have branches below. Any other value skips both branches of the matched
		// case and leaves text as the empty string.
		int state = params.get(1).getInt(memoryMap);

		// Starts as a non-null empty string, so it passes the null test further down when no case
		// or state matches. An empty paragraph is then added rather than the method returning
		// false.
		String text = "";
		
		// A String switch compares with equals, so keys must match exactly, including case;
		// "Momona" falls to default. A null key throws NullPointerException here, before any case
		// is tried.
		switch (portrait) {
			case "momona":
				if (state==0){
					
					// Each add() uses the same default weight, so these 14 entries each have a 1
					// in 14 chance.
					WeightedRandomPicker<String> tt = new WeightedRandomPicker();
					tt.add("\"多摸一摸梦梦奈的头吧！\"");
					tt.add("\"只能摸一摸哟，不要用手指头戳啦！\"");
					tt.add("\"啊...摸头什么的，是在夸奖我吗？哎嘿嘿~\"");
					tt.add("\"诶，摸头吗？\"");
					tt.add("\"摸脸有什么特别的意义吗？\"");
					tt.add("\"骚扰身为助手的梦梦奈，可是明令禁止的！\"");
					tt.add("\"阁下真是个怪人呢。\"");
					tt.add("\"阁下是在把我当做小孩子吗？\"");
					tt.add("\"啊啊，头发被弄乱啦。\"");
					tt.add("\"唔...想牵手就牵手吧，真是的...\"");
					tt.add("\"好开心啊，又被阁下摸头了。(小声)\"");
					tt.add("\"梦梦奈觉得，阁下的手软软的，很温柔呢！\"");
					tt.add("\"这个阁下...又开始对着梦梦奈摸来摸去了！\"");
					tt.add("\"我也想摸摸阁下的头呢！...可是梦梦奈好像不够高啊。\"");
					
					// One draw per call with no memory of earlier picks, so the same line can come
					// up on consecutive calls.
					text = tt.pick();
				
				}
				else if (state==1){
					
					// State 1 repeats all 14 state-0 lines and adds 5 more, giving 19 entries.
					// Each line now has a 1 in 19 chance, and the state-0 lines together have 14
					// in 19.
					WeightedRandomPicker<String> tt = new WeightedRandomPicker();
					
					tt.add("\"多摸一摸梦梦奈的头吧！\"");
					tt.add("\"只能摸一摸哟，不要用手指头戳啦！\"");
					tt.add("\"啊...摸头什么的，是在夸奖我吗？哎嘿嘿~\"");
					tt.add("\"诶，摸头吗？\"");
					tt.add("\"摸脸有什么特别的意义吗？\"");
					tt.add("\"骚扰身为助手的梦梦奈，可是明令禁止的！\"");
					tt.add("\"阁下真是个怪人呢。\"");
					tt.add("\"阁下是在把我当做小孩子吗？\"");
					tt.add("\"啊啊，头发被弄乱啦。\"");
					tt.add("\"唔...想牵手就牵手吧，真是的...\"");
					tt.add("\"好开心啊，又被阁下摸头了。(小声)\"");
					tt.add("\"梦梦奈觉得，阁下的手软软的，很温柔呢！\"");
					tt.add("\"这个阁下...又开始对着梦梦奈摸来摸去了！\"");
					tt.add("\"我也想摸摸阁下的头呢！...可是梦梦奈好像不够高啊。\"");
					tt.add("\"阁下的手好温暖呐，让梦梦奈心跳加速呢。\"");
					tt.add("\"阁下...别总是摸呀。\"");
					tt.add("\"被阁下摸头的感觉，好像和以前有点不一样了！\"");
					tt.add("\"诶...？难不成，阁下是...腿控吗？唔...\"");
					tt.add("\"就算一直摸一直摸...（逐渐小声）...也不会变大的哦。\"");
					
					
					text = tt.pick();
				
				}
				break;
			case "kurumi":
					// For this key the two states share no lines: state 0 draws from 17 entries
					// and state 1 from a separate 13.
					if (state==0){
					
					// The name kk is declared again under "suna" and "cri". This compiles because
					// each declaration sits inside its own if block, which limits its scope even
					// though all cases share the switch body.
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					kk.add("\"还是要稍微，稍微有点距离感的！\"");
					kk.add("\"东西从什么地方变出来的？这些都是魔术的秘密吧，绝对不能揭开哦。\"");
					kk.add("\"可惜场地有限制，不然我可以准备更加有意思的魔术。\"");
					kk.add("\"漫天飞舞扑克牌的场景，事后打扫起来很麻烦的。\"");
					kk.add("\"腿上藏着飞刀？很危险哦。\"");
					kk.add("\"阁下难道没发现吗？我偷偷藏在阁下身上的\"小礼物\"？请仔细找找哦！\"");
					kk.add("\"魔术的奥秘被阁下发现了？我现在，当然不会相信~\"");
					kk.add("\"阁下，注意表情控制哦，你好像在想什么奇怪的事情了。\"");
					kk.add("\"我的脸又不是大福什么的，别捏啊……\"");
					kk.add("\"唔，捏太多，脸会变大的。\"");
					kk.add("\"看着我的脸的话，阁下就注意不到我的魔术手法了吧？\"");
					kk.add("\"看着阁下？如何好好照顾阁下是我现在的责任哦……只是工作的一部分而已~\"");
					kk.add("\"我可以盯着阁下看，不过阁下不要总是盯着我看哦。太任性了吗？\"");
					kk.add("\"想用这种办法找出藏起来的道具？不可能的哦。\"");
					kk.add("\"想看魔术表演的话，多少也得夸我几句吧？\"");
					kk.add("\"换发型？呼，整理头发也是麻烦事啊。\"");
					kk.add("\"阁下真的什么都没发现吗？看样子是真的呢。\"");
					
					text = kk.pick();
				
				}
				else if (state==1){
					
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					kk.add("\"还不可以当坏孩子哦。绝对不可以哦。\"");
					kk.add("\"到底是我考虑太多了，还是阁下考虑太少了呢？\"");
					kk.add("\"我可是一直在纠结着很多东西哦。\"");
					kk.add("\"阁下，我要用手杖敲你了哦。\"");
					kk.add("\"女孩子的尾巴当然不可以随便动啊。\"");
					kk.add("\"手杖只是普通的魔术道具啦，才不是什么武器呢。\"");
					kk.add("\"捉迷藏？真是糟糕，地形明显对我不利呢。\"");
					kk.add("\"身材娇小的话，在隐匿的时候，特别有优势哦！\"");
					kk.add("\"裙子，哎呀，可爱的短裙和端庄的长裙，无论哪一边都无法舍弃呢。\"");
					kk.add("\"如果要和阁下一起旅行的话，去什么地方比较好呢？\"");
					kk.add("\"一秒，两秒，三秒……明明盯了阁下三秒了，阁下还是没有改变动作的意思。\"");
					kk.add("\"难道阁下要做坏事情了吗？\"");
					kk.add("\"事到如今已经不可以逃跑了……\"");
					
					text = kk.pick();
				
				}
				break;
			case "nemuri":
				if (state==0){
				
				// 17 entries at equal weight, so each has a 1 in 17 chance.
				WeightedRandomPicker<String> ll = new WeightedRandomPicker();
				
				ll.add("\"被摸头，是表达友好的方式吗？\"");
				// Unlike the entry above and the lines of the other keys, this and the following
				// strings have no escaped quote marks, so they print as bare text.
				ll.add("啊……感觉……暖暖的……");
				ll.add("阁下快把手洗干净！");
				ll.add("阁下，轻一点。");
				ll.add("啊，阁下……");
				ll.add("摸头……是表达友好的方式吗？");
				ll.add("奈姆利的耳朵？并非装饰。");
				ll.add("头发……好像……被弄乱了……");
				ll.add("诶？");
				ll.add("奈姆利的手……很小。");
				ll.add("在摸……咪咪吗？");
				ll.add("掰手腕……掰不动……");
				ll.add("这是…阁下的手指吗？");
				ll.add("阁下觉得，这边……肉肉的？");
				ll.add("我……身上有什么吗？");
				ll.add("我……是不会发胖的。");
				ll.add("啊诶？");

				text = ll.pick();
				
				}
				else if (state==1){
					
				// State 1 leaves out the quoted first entry of state 0, keeps its other 16 lines,
				// and adds 8 more, giving 24. Each is a 1 in 24 pick.
				WeightedRandomPicker<String> ll = new WeightedRandomPicker();
				
				ll.add("啊……感觉……暖暖的……");
				ll.add("阁下快把手洗干净！");
				ll.add("阁下，轻一点。");
				ll.add("啊，阁下……");
				ll.add("摸头……是表达友好的方式吗？");
				ll.add("奈姆利的耳朵？并非装饰。");
				ll.add("头发……好像……被弄乱了……");
				ll.add("诶？");
				ll.add("奈姆利的手……很小。");
				ll.add("在摸……咪咪吗？");
				ll.add("掰手腕……掰不动……");
				ll.add("这是…阁下的手指吗？");
				ll.add("阁下觉得，这边……肉肉的？");
				ll.add("我……身上有什么吗？");
				ll.add("我……是不会发胖的。");
				ll.add("啊诶？");
				ll.add("感觉……像揉面团？");
				ll.add("我只是脸圆而已，并不胖的……");
				ll.add("揉揉……这种揉捏的感觉，有点舒服……");
				ll.add("请随意，我不会介意……但是要轻轻的。");
				ll.add("奈姆利会介意的……阁下以外的人。");
				ll.add("奈姆利的脸，可爱吗？");
				ll.add("那，阁下的脸，摸起来怎么样？");
				ll.add("奈姆利大概习惯了，阁下的捏脸。");
				
				text = ll.pick();
				
				}
				break;
			case "ariana":
				if (state==0){
				
				// The state-0 and state-1 lists for this key hold the same 14 lines in the same
				// order, so the state has no effect on the result: every line is 1 in 14 either
				// way.
				WeightedRandomPicker<String> rr = new WeightedRandomPicker();
				
				rr.add("\"我是家用以及战斗型号，在获取情感回馈上用户体验不用娱乐型，为此我感到遗憾。虽然并非对我服务以及战斗水准的评价，但是十分感谢。\"");
				rr.add("\"薄荷，你还习惯这里吗？\"");
				rr.add("\"其实，不想，说太多话……\"");
				rr.add("\"明明简洁交谈，就好。\"");
				rr.add("\"薄荷，你对阁下，感觉怎么样？\"");
				rr.add("\"家务之类的，我没问题的……\"");
				rr.add("\"好像，听见了什么声音。薄荷，你呢？\"");
				rr.add("\"据说我的外形设计基准是十六岁左右的少女。不像吗？\"");
				rr.add("\"我的身体外观触感尽量依照人类标准制造……\"");
				rr.add("\"可爱？虽然并非对我服务以及战斗水准的评价，但是十分感谢。\"");
				rr.add("\"如果我的反应再慢一点，我可能会误伤阁下。\"");
				rr.add("\"请问现在阁下有什么需求？\"");
				rr.add("\"阁下请不要再我执勤期间进行非必要骚扰。\"");
				rr.add("\"如果希望获得较好交互体验，我推荐抚摸薄荷。\"");
				
				text = rr.pick();
				}
				else if (state==1){
				
				// Same 14 entries as the state-0 branch above.
				WeightedRandomPicker<String> rr = new WeightedRandomPicker();
				rr.add("\"我是家用以及战斗型号，在获取情感回馈上用户体验不用娱乐型，为此我感到遗憾。虽然并非对我服务以及战斗水准的评价，但是十分感谢。\"");
				rr.add("\"薄荷，你还习惯这里吗？\"");
				rr.add("\"其实，不想，说太多话……\"");
				rr.add("\"明明简洁交谈，就好。\"");
				rr.add("\"薄荷，你对阁下，感觉怎么样？\"");
				rr.add("\"家务之类的，我没问题的……\"");
				rr.add("\"好像，听见了什么声音。薄荷，你呢？\"");
				rr.add("\"据说我的外形设计基准是十六岁左右的少女。不像吗？\"");
				rr.add("\"我的身体外观触感尽量依照人类标准制造……\"");
				rr.add("\"可爱？虽然并非对我服务以及战斗水准的评价，但是十分感谢。\"");
				rr.add("\"如果我的反应再慢一点，我可能会误伤阁下。\"");
				rr.add("\"请问现在阁下有什么需求？\"");
				rr.add("\"阁下请不要再我执勤期间进行非必要骚扰。\"");
				rr.add("\"如果希望获得较好交互体验，我推荐抚摸薄荷。\"");
				
				text = rr.pick();
				}
				break;
			case "zero":
				if (state==0){
				
				// Both state branches for this key hold the same 10 lines, so each line has a 1 in
				// 10 chance whatever the state.
				WeightedRandomPicker<String> bb = new WeightedRandomPicker();
				
				bb.add("\"零，是被需要的，对吧？\"");
				bb.add("\"我知道，这样是表达喜爱。\"");
				bb.add("\"哈啾……对不起，零不小心打喷嚏了。\"");
				bb.add("\"零的脸，手感怎么样？\"");
				bb.add("\"阁下，这样，好痒啊。\"");
				bb.add("\"阁下，会喜欢零吗？\"");
				bb.add("\"唔，阁下，怎么了吗？\"");
				bb.add("\"零，会很乖。所以，不要离开。\"");
				bb.add("\"今天的零，听话吗？\"");
				bb.add("\"您喜欢着零吗？是……是这样的吧。\"");
				
				text = bb.pick();
				}
				else if (state==1){
					
				// Same 10 entries as the state-0 branch above.
				WeightedRandomPicker<String> bb = new WeightedRandomPicker();
				
				bb.add("\"零，是被需要的，对吧？\"");
				bb.add("\"我知道，这样是表达喜爱。\"");
				bb.add("\"哈啾……对不起，零不小心打喷嚏了。\"");
				bb.add("\"零的脸，手感怎么样？\"");
				bb.add("\"阁下，这样，好痒啊。\"");
				bb.add("\"阁下，会喜欢零吗？\"");
				bb.add("\"唔，阁下，怎么了吗？\"");
				bb.add("\"零，会很乖。所以，不要离开。\"");
				bb.add("\"今天的零，听话吗？\"");
				bb.add("\"您喜欢着零吗？是……是这样的吧。\"");
				
				text = bb.pick();
				}
				break;
			case "rury":
				if (state==0){
					
				// 13 entries. The line added first is added again as the last one, so it has 2
				// chances in 13 and each other line has 1 in 13.
				WeightedRandomPicker<String> nn = new WeightedRandomPicker();
				
				nn.add("\"阁下想、想和我说话吧，是说话吧...\"");
				nn.add("（害羞）\"对，对不起，琉璃对摸头这种事情还不太习惯，会努力适应的。\"");
				nn.add("\"摸...摸头的话，可以避开角吗？\"");
				nn.add("\"额头上的？那是琉璃的印记...（害羞）\"");
				nn.add("\"这样是很...很亲密的行为吧...\"");
				nn.add("\"都...都说了请...请不要触摸角了......\"");
				nn.add("\"不要总是挡...挡住脸？......这是习惯性的动作，很难改过来了...\"");
				nn.add("\"琉璃，琉璃有时候...会变得像另一个人一样，虽然我知道，这都是我自己，但是还是很怕会做出什么无可挽回的事情，特别是，伤害到阁下......\"");
				nn.add("\"那，那个...阁下这样的温...温柔是只对我一个人，还是......我，我到底再说什么......\"");
				nn.add("\"变，变红了？我，我的脸？是错觉吧！\"");
				nn.add("\"可...可爱......想...想听阁下对我...对...对琉璃说...说出这句话......\"");
				nn.add("\"这样和阁下面对面......不行不行不行！太近了！\"");
				// Same string as the third add above. The picker keeps both entries, and that is
				// what doubles the line's weight.
				nn.add("\"摸...摸头的话，可以避开角吗？\"");
				
				text = nn.pick();
				
				}
				else if (state==1){
					
				// 18 entries: the 13 from state 0, still including the repeated line, plus 5 new
				// ones. The repeated line comes up 2 times in 18, or 1 in 9. Each other line comes
				// up 1 in 18.
				WeightedRandomPicker<String> nn = new WeightedRandomPicker();
				
				nn.add("\"阁下想、想和我说话吧，是说话吧...\"");
				nn.add("（害羞）\"对，对不起，琉璃对摸头这种事情还不太习惯，会努力适应的。\"");
				nn.add("\"摸...摸头的话，可以避开角吗？\"");
				nn.add("\"额头上的？那是琉璃的印记...（害羞）\"");
				nn.add("\"这样是很...很亲密的行为吧...\"");
				nn.add("\"都...都说了请...请不要触摸角了......\"");
				nn.add("\"不要总是挡...挡住脸？......这是习惯性的动作，很难改过来了...\"");
				nn.add("\"琉璃，琉璃有时候...会变得像另一个人一样，虽然我知道，这都是我自己，但是还是很怕会做出什么无可挽回的事情，特别是，伤害到阁下......\"");
				nn.add("\"那，那个...阁下这样的温...温柔是只对我一个人，还是......我，我到底再说什么......\"");
				nn.add("\"变，变红了？我，我的脸？是错觉吧！\"");
				nn.add("\"可...可爱......想...想听阁下对我...对...对琉璃说...说出这句话......\"");
				nn.add("\"这样和阁下面对面......不行不行不行！太近了！\"");
				nn.add("\"摸...摸头的话，可以避开角吗？\"");
				nn.add("\"对于琉璃来说，最幸运的事情大概就是遇见了阁下了吧......\"");
				nn.add("\"我...我更希望，阁下能够，紧紧地拥抱我......\"");
				nn.add("\"我现在，有了把阁下收藏起来的想法，这不是说谎，我会，好好地，珍惜地，一点一点地，收藏~\"");
				nn.add("\"再这样的话，死去会比较幸福哦......\"");
				nn.add("\"阁~下~，喜欢什么样的姿~势~呢？被切开的姿势哦！\"");
				
				
				text = nn.pick();
				}
				break;
			case "maya":
				if (state==0){
				// 11 entries with the first line added again near the end, so that line has 2
				// chances in 11 and the other nine lines have 1 in 11 each.
				WeightedRandomPicker<String> jj = new WeightedRandomPicker();
				
				jj.add("\"居然敢抚摸高天原的神明的头，汝还真是胆大~\"");
				jj.add("\"脸？怎么了吗？\"");
				jj.add("\"摸一摸神明大人的脸，也是有福气的！\"");
				jj.add("\"难道说，汝觉得吾长得很好看？\"");
				jj.add("\"阁下，今天一直在摸吾的脸呢！\"");
				jj.add("\"吾是不会计较这些事情的！\"");
				jj.add("\"别捏了啊！喂！\"");
				jj.add("\"吾可是活了好长时间的！\"");
				jj.add("\"不要一直摸耳朵啦！好痒……\"");
				jj.add("\"居然敢抚摸高天原的神明的头，汝还真是胆大~\"");
				jj.add("\"阁下这样做，就好像吾只有十岁……不对，五岁一样！\"");
				
				
				text = jj.pick();
				
				}
				else if (state==1){
					
				WeightedRandomPicker<String> jj = new WeightedRandomPicker();
				
				jj.add("\"居然敢抚摸高天原的神明的头，汝还真是胆大~\"");
				jj.add("\"脸？怎么了吗？\"");
				jj.add("\"摸一摸神明大人的脸，也是有福气的！\"");
				jj.add("\"难道说，汝觉得吾长得很好看？\"");
				jj.add("\"阁下，今天一直在摸吾的脸呢！\"");
				jj.add("\"吾是不会计较这些事情的！\"");
				jj.add("\"别捏了啊！喂！\"");
				jj.add("\"吾可是活了好长时间的！\"");
				jj.add("\"不要一直摸耳朵啦！好痒……\"");
				jj.add("\"居然敢抚摸高天原的神明的头，汝还真是胆大~\"");
				jj.add("\"阁下这样做，就好像吾只有十岁……不对，五岁一样！\"");
				jj.add("\"伊比利亚火腿……那个很好吃呢，特别是配上红酒……\"");
				jj.add("\"嘿嘿，吾啊，吾还挺喜欢汝的汪，十分中意，诶嘿嘿……能够，一直在一起就好了汪……（喝醉）\"");
				jj.add("\"上次，吾好像喝醉了！真正喝醉了！太让吾惊讶了……\"");
				jj.add("\"如果是别人这样做，吾早就降下天罚了……汝怎么一脸不相信的表情！\"");
				jj.add("\"偶尔嚼嚼肉干，我觉得是有利于牙齿健康的！\"");
				jj.add("\"对味道有追求之类的，大概也算是我的小爱好吧。\"");
				jj.add("\"喜欢？我当然喜欢并且看重你啊！其他方面？我，我不明白！\"");
				jj.add("\"啊呜啊呜，今天做了混合炖肉，实在是十分好吃……\"");
				
				text = jj.pick();
				
				}
				break;
			case "xihe":
					// The two states for this key share no lines: state 0 has 9 entries and state
					// 1 a separate 8.
					if (state==0){
					
					WeightedRandomPicker<String> cc = new WeightedRandomPicker();
					
					cc.add("\"把逗我玩的时间都花在更有用的地方啊你！\"");
					cc.add("\"要是这时候放弃，就等于认输了吧，我是不会认输的！\"");
					cc.add("\"明明能好好相处就不要摸来摸去的啊！\"");
					cc.add("\"我说，我们还没熟悉到这种地步吧？\"");
					cc.add("\"倒是尊重一下被摸对象的意愿啊你这家伙。\"");
					cc.add("\"要是你不再这样做的话，可能我对你的印象会更好一点。\"");
					cc.add("\"可恶，又要去洗脸了。\"");
					cc.add("\"你怎么还捏起来了？住手！\"");
					cc.add("\"好好，我知道你不是坏家伙了，但是有时候你能不能收敛一点？\"");
					
					text = cc.pick();
					}
					else if (state==1){
						
					WeightedRandomPicker<String> cc = new WeightedRandomPicker();
						
					cc.add("\"琉璃那孩子，变得比之前开朗了不少呢！……为什么在意她？就是很在意，不行吗！\"");
					cc.add("\"你的确是很不错的家伙呢……干嘛？久违地夸你一句也不行吗？\"");
					cc.add("\"偶尔唠叨起来简直像老妈一样？才不像呢，喂！\"");
					cc.add("\"说真心话哦，现在的我作为助手怎么样呢？真心话！\"");
					cc.add("\"摸摸头然后摆出帅气大人的样子什么的，阁下未免太狡猾了一点！\"");
					cc.add("\"刚才明明在想其他事情，这样思路完全被你带跑了嘛！\"");
					cc.add("\"被你这样摸头之后，就完全没脾气了呢……\"");
					cc.add("\"正在思考是不是给你一耳光比较好……\"");
					
					text = cc.pick();
					}
					// Closes the "xihe" case even though it is indented with that case's branches.
					// Without it, control would fall through into "suna" and overwrite text.
					break;
			case "suna":
				// State 0 draws from 9 entries and state 1 from a separate 8, so the state decides
				// which set can appear.
				if (state==0){
					
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					
					kk.add("\"那个……苏纳作为助手……还，还有很多不足之处……而且苏纳也很不，不善于交流……平常可，可能会给阁下添麻烦……谢谢阁下的包容……\"");
					kk.add("\"也许把脸遮起来，交，交流障碍会减缓……？但，但是那样，对，对其他人来说……很，很奇怪吧……\"");
					kk.add("\"为，为什么芙瓦明明不会说话，苏纳却能知道它在想什么……？因，因为苏纳能够直接明白小动物们的想法……那个……这种事情吓到阁下了吗\"");
					kk.add("\"软乎乎的……？很，很好捏……？那个……这些话，在，在阁下这里，是夸奖的意思吗……？\"");
					kk.add("\"表情更，更丰富一点，说话也可以更活泼一点……？那个……苏纳会朝着这，这个方向努力的……\"");
					kk.add("\"笑一笑比较好……？那，那个……抱歉，现在稍微有，有些紧张……让阁下担心了……\"");
					kk.add("\"不擅长和人类交流……？因，因为，人类的思想比动物要，要复杂很多……这，这并不是讨厌人类的意思……但，但苏纳总，总是不知道应该怎么做……\"");
					kk.add("\"诶？苏纳是很了不起的人……？并，并不是这样的……阁下请，请不要这样说……\"");
					kk.add("\"那个……谢谢……谢谢阁下的安慰……听见阁下的鼓励之后……苏纳感觉自己变坚强了……\"");
					
					text = kk.pick();
										
				}
				else if (state==1){
					
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					
					kk.add("\"即使化为骸骨，有的时候，有些孩子依然有奔跑的本能……不同的动物，也跟人们一样，有着自己的喜好和愿望呢……\"");
					kk.add("\"从腿骨的形状，能够看出主人生前的锻炼程度……诶？阁下不，不擅长这些话题吗……？不好意思……\"");
					kk.add("\"身，身上的装饰，有，有一部分是来源于大家的馈赠……那个，苏纳替死去的大家完成愿望……大家把自己拥有的东西……赠送给苏纳……\"");
					kk.add("\"那个……骸骨很，很可怕吗……？但，但是很多孩子……其实都，都很温柔……\"");
					kk.add("\"阁，阁下是不，不会做可怕的事情的……那个，我相信阁下……\"");
					kk.add("\"如，如果有其他人这样做……要用魔法把，把他们打飞……？那，那个，打飞是，是不是太痛了一点……？只，只要让他们碰不到苏纳就好了……\"");
					kk.add("\"生气……？那，那个……我并没有生气……只，只是觉得这样有，有一点奇怪……\"");
					kk.add("\"那，那个……阁下真，真是了不起的变态呢……抱歉，这，这样夸奖阁下很，很奇怪吗……\"");
					
					text = kk.pick();
					
				}
				break;
			case "miruko":
				if (state==0){
					
					// Both state branches for this key hold the same 7 lines, so each line is a 1
					// in 7 pick whatever the state.
					WeightedRandomPicker<String> hh = new WeightedRandomPicker();
					
					hh.add("\"阁下是不是经常摸女孩子的头啊，为什么你这么熟练啊！\"");
					hh.add("\"干、干嘛啦，哼，居然想摸美少女的脸！凑表脸的！\"");
					hh.add("\"嗯？怎么啦，阁下，需要我帮忙吗？\"");
					hh.add("\"哇啊啊，不要突然把手指戳过来啦，有点吓人。\"");
					hh.add("\"想摸摸头吗？来吧来吧，真拿你没办法~\"");
					hh.add("\"嗯？这是给我的奖励吗？谢谢~\"");
					hh.add("\"今日份的摸摸，我收到了！\"");
					
					text = hh.pick();
					
				}
				else if (state==1){
					
					// Same 7 entries as the state-0 branch above.
					WeightedRandomPicker<String> hh = new WeightedRandomPicker();
					
					hh.add("\"阁下是不是经常摸女孩子的头啊，为什么你这么熟练啊！\"");
					hh.add("\"干、干嘛啦，哼，居然想摸美少女的脸！凑表脸的！\"");
					hh.add("\"嗯？怎么啦，阁下，需要我帮忙吗？\"");
					hh.add("\"哇啊啊，不要突然把手指戳过来啦，有点吓人。\"");
					hh.add("\"想摸摸头吗？来吧来吧，真拿你没办法~\"");
					hh.add("\"嗯？这是给我的奖励吗？谢谢~\"");
					hh.add("\"今日份的摸摸，我收到了！\"");

					
					text = hh.pick();
					
				}
				break;
			case "miruku":
				if (state==0){
					
					// 8 entries here and a different 8 for state 1, so each line is 1 in 8 within
					// its own state.
					WeightedRandomPicker<String> uu = new WeightedRandomPicker();
					
					uu.add("\"阁下，你那是痴汉笑吗？请不要对身为助手的米璐库做出那种表情!\"");
					uu.add("\"一直看着米璐库，是什么新乐趣吗？\"");
					uu.add("\"米璐库的脸上有什么东西吗？啊……这真是太失礼了\"");
					uu.add("\"女孩子的脸是不能随便触碰的...阁下\"");
					uu.add("\"眼睛吗.....那样的话，我觉得阁下的眼睛更漂亮，像宝石一下，闪闪的\"");
					uu.add("\"阁下的脸是怎样的触感呢？米璐库可以摸一下吗？\"");
					uu.add("\"米璐库的耳朵，随时都能听到来自阁下的呼唤\"");
					uu.add("\"刘海...不行....别碰，再碰就乱掉了，只有刘海不能碰....\"");

					text = uu.pick();
					
				}
				else if (state==1){
					
					WeightedRandomPicker<String> uu = new WeightedRandomPicker();
					
					uu.add("\"身体检查？米璐库觉得自己并不需要这样奇怪的检查，而且阁下的表情实在是太奇怪了！\"");
					uu.add("\"米璐库会渐渐习惯的，所以目前.....目前还不行\"");
					uu.add("\"双腿站久了，会稍微有点麻，但这是米璐库的本职工作，我能坚持下去\"");
					uu.add("\"米璐库身为淑女当然会跳舞啦~刚学会了新的舞步，迫不及待想要展示一番呢，要看一看吗？\"");
					uu.add("\"不能随便摸女孩子的腿哦，随便乱摸是很不文明的行为，这样做是会被通知警察的，米璐库不希望您遇到这种事情，所以..所以...\"");
					uu.add("\"尽管过了这么长的时间了，但阁下每次突然摸过来，都还是会吓一跳呢\"");
					uu.add("\"米璐库非常尊敬阁下，所以希望阁下也能有所克制一下..\"");
					uu.add("\" 阁下的手请停留在小腿上，再往上米璐库就...就...\"");
					
					text = uu.pick();
					
				}
				break;
			case "nonona":
				if (state==0){
					
					// 9 entries for state 0. State 1 below uses a separate list of 5, so there
					// each line is picked one time in five, or 20 percent.
					WeightedRandomPicker<String> mm = new WeightedRandomPicker();
					
					mm.add("\"等一下，阁下的笑容是不是有些不对劲啊...\"");
					mm.add("\"脸上？应该没沾到材料残渣吧？\"");
					mm.add("\"脸色看起来有点苍白？唔，并不是气色不好啦！\"");
					mm.add("\"先让诺诺纳集中一下注意力！\"");
					mm.add("\"皮肤？诺诺纳没注意过这个呢..\"");
					mm.add("\"阁下有什么事情需要诺诺纳来帮忙吗？\"");
					mm.add("\"阁下等一下想要做什么呢？\"");
					mm.add("\"事先说好哦！可不许叫我小老鼠！我会生气的！\"");
					mm.add("\"啊啊，帽子，帽子快要被弄掉了！\"");
					
					text = mm.pick();
					
				}
				else if (state==1){
					
					WeightedRandomPicker<String> mm = new WeightedRandomPicker();
					
					mm.add("\"那个纸包千万不要打开！……哈啾！哈啾！粉末状的药剂果然很麻烦！\"");
					mm.add("\"脸变烫了，是因为阁下的手在发热吗？\"");
					mm.add("\"长高了吗？……其实，是诺诺纳偷偷踮脚了。诺诺纳现在，也变得想要长高了！\"");
					mm.add("\"这可是经过千辛万苦才配置出来的，锻炼效率三倍的药剂！很了不起吧！\"");
					mm.add("\"有的时候，大家并不是蔑称而是爱称吗？小老鼠这种吗？也许对称呼这么敏感，反而才是诺诺纳不成熟的表现呢……伟大的女巫是不会被外在束缚的！\"");

					text = mm.pick();
					
				}
				break;
			case "yurika":
				if (state==0){
					
					// 8 entries for state 0 and a separate 6 for state 1, so the chance per line
					// goes from 1 in 8 to 1 in 6.
					WeightedRandomPicker<String> ww = new WeightedRandomPicker();
					
					ww.add("\"看你这么期待的样子...嘛，随便你了\"");
					ww.add("\"哈啾，什么东西在我脸上？\"");
					ww.add("\"诶？我嘴上沾了饼干屑？还有吗？\"");
					ww.add("\"难道说……我太过强盛的魔力扭曲了我的外貌吗？！\"");
					ww.add("\"阁下，就算抚摸魔王也不会给阁下增加经验值的哦。\"");
					ww.add("\"这是在，挑战魔王大人的权威吗？\"");
					ww.add("\"别别别，别捏脸啊！\"");
					ww.add("\"难道希望用这种方式讨好魔王大人？哼，还真是。\"");
					
					text = ww.pick();
					
				}
				else if (state==1){
					
					WeightedRandomPicker<String> ww = new WeightedRandomPicker();
					
					ww.add("\"我，我可似伟达的魔网！不准这样捏脸！\"");
					ww.add("\"所谓魔王，就算要做很多坏事，然后霸占全世界，享受各种零食饮料的家伙！\"");
					ww.add("\"光凭借揉脸是不可能打败魔王的！你死心吧！\"");
					ww.add("\"我可是孤高的魔王大人！……不要真的不和我说话啊！\"");
					ww.add("\"这样捏着我的脸，我就说不出话了！喂喂喂！\"");
					ww.add("\"如果再叫我杂鱼魔王，我就踩你的脚啦！超用力的！\"");
					
					
					text = ww.pick();
					
				}
				break;
				
			// Both state branches for this key hold the same 7 lines, so the state does not change
			// the odds or the possible output.
			case "kasutaria":
				if (state==0){
					
					WeightedRandomPicker<String> qq = new WeightedRandomPicker();
					
					qq.add("\"这可算不上是奖励哦~\"");
					qq.add("\"阁下，即使是小小的恶作剧，莉娅也会包容的，不过做得太过分的话，莉娅会矫正阁下的行为哦~\"");
					qq.add("\"啊啦，到底是什么让阁下变得这么急躁了呢？看来莉娅要注意平时多安抚一下阁下了~\"");
					qq.add("\"如果下次画画的时候阁下这样做了，阁下要负责把莉娅涂出界的颜料舔掉哦~\"");
					qq.add("\"莉娅要是摆出一脸严肃的表情会是什么样子……？阁下很好奇吗？不过莉娅建议阁下不要有那样的好奇心哦~\"");
					qq.add("\"呵呵，莉莉她一定和阁下说过，让阁下千万不要叫她莉莉之类的话吧，那孩子一脸严肃的样子真可爱呢~\"");
					qq.add("\"莉娅过去也和人类一起生活过哦……那时候的那些人，教会了自以为是的莉娅，很多很多东西呢……\"");
				
					text = qq.pick();
					
				}
				else if (state==1){
					
					// Same 7 entries as the state-0 branch above.
					WeightedRandomPicker<String> qq = new WeightedRandomPicker();
					
					qq.add("\"这可算不上是奖励哦~\"");
					qq.add("\"阁下，即使是小小的恶作剧，莉娅也会包容的，不过做得太过分的话，莉娅会矫正阁下的行为哦~\"");
					qq.add("\"啊啦，到底是什么让阁下变得这么急躁了呢？看来莉娅要注意平时多安抚一下阁下了~\"");
					qq.add("\"如果下次画画的时候阁下这样做了，阁下要负责把莉娅涂出界的颜料舔掉哦~\"");
					qq.add("\"莉娅要是摆出一脸严肃的表情会是什么样子……？阁下很好奇吗？不过莉娅建议阁下不要有那样的好奇心哦~\"");
					qq.add("\"呵呵，莉莉她一定和阁下说过，让阁下千万不要叫她莉莉之类的话吧，那孩子一脸严肃的样子真可爱呢~\"");
					qq.add("\"莉娅过去也和人类一起生活过哦……那时候的那些人，教会了自以为是的莉娅，很多很多东西呢……\"");
					
					text = qq.pick();
					
				}
				break;
			// Both state branches for this key hold the same 7 lines, so every line is a 1 in 7
			// pick whatever the state.
			case "kasutariri":
				if (state==0){
					
					WeightedRandomPicker<String> ss = new WeightedRandomPicker();
					
					ss.add("\"如果阁下把这样的行为定义为友好交流，那么我愿意配合阁下。\"");
					ss.add("\"和阁下之间的交流并非单纯的闲聊，它有助于让我更加理解阁下现在的状况。\"");
					ss.add("\"虽然并不习惯时刻露出微笑，但我会尽量找出让自己微笑的时机的。\"");
					ss.add("\"虽然曾经与姐姐居住在同一具身体中，不过现在，我已经拥有了与她截然不同的外表。\"");
					ss.add("\"有时候不那么严肃地交流反而有着意想不到的高效率？……原来阁下也会说出这么有价值的话。对阁下刮目相看了。\"");
					ss.add("\"阁下，这样捏我的脸并不能拉近我们之间的距离，反而会让我觉得阁下有些碍事。\"");
					ss.add("\"作为助手，我还有许许多多的不足之处，感谢阁下的谅解和鼓励，我会尽快成长起来的。\"");
					
					text = ss.pick();
					
				}
				else if (state==1){
					
					// Same 7 entries as the state-0 branch above.
					WeightedRandomPicker<String> ss = new WeightedRandomPicker();
					
					ss.add("\"如果阁下把这样的行为定义为友好交流，那么我愿意配合阁下。\"");
					ss.add("\"和阁下之间的交流并非单纯的闲聊，它有助于让我更加理解阁下现在的状况。\"");
					ss.add("\"虽然并不习惯时刻露出微笑，但我会尽量找出让自己微笑的时机的。\"");
					ss.add("\"虽然曾经与姐姐居住在同一具身体中，不过现在，我已经拥有了与她截然不同的外表。\"");
					ss.add("\"有时候不那么严肃地交流反而有着意想不到的高效率？……原来阁下也会说出这么有价值的话。对阁下刮目相看了。\"");
					ss.add("\"阁下，这样捏我的脸并不能拉近我们之间的距离，反而会让我觉得阁下有些碍事。\"");
					ss.add("\"作为助手，我还有许许多多的不足之处，感谢阁下的谅解和鼓励，我会尽快成长起来的。\"");

					
					text = ss.pick();
					
				}
				break;
			case "cri":
				// The smallest lists in the switch: 3 entries here, so each line is 1 in 3.
				if (state==0){
					
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					
					kk.add("\"你这个冒昧的家伙！(捧读)\"我只是在表演普通的贵族少女被阁下摸头会有什么表现而已...不过，或许我并不反感，所以看起来一点都不像。\"");
					kk.add("\"阁下想要和我友好相处的决心我已经充分感受到了...不过还请阁下整理一下稍有些僵硬的表情。\"");
					kk.add("\"头上的这对耳朵，不管从父系遗传还是母系遗传来说，都是真的。所以阁下不要再反复确认了。\"");
					
					text = kk.pick();
										
				}
				else if (state==1){
					
					// Two entries, so each is picked half the time.
					WeightedRandomPicker<String> kk = new WeightedRandomPicker();
					
					kk.add("\"我什么时候说过我讨厌阁下摸头了...难道说，下次我应该抓着阁下的手放在我的头顶上吗?笨蛋...\"");
					kk.add("\"诶，摸头吗？\"");
					
					text = kk.pick();
										
				}
				break;
			
		// A key not listed above leaves text as the empty string, which then reaches the null test
		// and the paragraph write below.
		default:break;
		}
		
		// Only null is rejected. An empty string from an unmatched key or state passes, so the
		// method still writes a paragraph and returns true.
		if (text == null) return false;
		
		// write text to screen
		dialog.getTextPanel().addPara(text,Misc.getTextColor());
		
		// Reached whenever a dialog exists and text is non-null, whether or not any case matched.
		return true;
	}
}
