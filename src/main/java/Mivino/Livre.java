package Mivino;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.zip.ZipInputStream;

/**
 * A book is parsed once, in the constructor, from a .txt file or a zip archive. Every parse error
 * reports the line, closes the stream and returns before valide is set, so valide stays false and
 * commence() refuses to run.
 */
class Livre
{
	private Synonyme synonyme;
	private LinkedList<Page> pages;
	private boolean valide;
	private Page pageDepart, pageEnCours, pagePrecedente, pagePoubelle, pageGlobale;
	private Commande commande;
	private LinkedList<Page> pileRetour;
	private boolean affichageAFaire; // Si vrai, l'affichage sera fait
	private Variables variables;
	
	private BufferedReader flux;	// Le flux de fichier, peut lire le .txt comme le .zip
	private ZipInputStream zip;
	private String cheminImage = null;
	
	private LinkedList<String> listeImage = new LinkedList<String>();
	
	private LinkedList<Bloc> listeBlocs = new LinkedList<Bloc>();
	
	
	Livre(File fichier)
	{
		// Initialisation des valeurs
		pages = new LinkedList<Page>();
		pileRetour = new LinkedList<Page>();
		variables = new Variables();
		synonyme = new Synonyme();
		valide = false;
		flux = null;
		zip = null;
		Bloc bloc = null;
		int count = 0;
		Page page = null;
		affichageAFaire = false;
		Livrant.defRnd();
		
		/********************************************/
		
		// Ouvre le flux (peut être le .txt ou le .zip
		try
		{
			// The extension test ignores case. Any name not ending in .txt is opened as a zip.
			if (fichier.getName().toLowerCase().endsWith(".txt"))
			{
				flux = new BufferedReader(new FileReader(fichier));
				// If the URL cannot be built, the exception is swallowed and cheminImage stays
				// null.
				try { cheminImage = fichier.getParentFile().toURL().toString(); } catch (Exception e) { }
			}
			else
			{
				// Récupère le chemin de l'image
				String url = "jar:" + fichier.toURL().toString() + "!/";
				// Images are then resolved inside the archive. For example, a book at /a/b.zip
				// gives "jar:file:/a/b.zip!/".
				cheminImage = url;
				// Ouvre le zip
				zip = new ZipInputStream(new FileInputStream(fichier));
				flux = new BufferedReader(new InputStreamReader(zip));
				// Only the first entry of the archive is read as the book text. The reader wraps
				// the zip stream, so readLine() returns null at the end of that entry.
				zip.getNextEntry();
			}
			
			String ligneStr = null;
			Ligne ligne;
			// This is the stack of open blocks, and its last element is the current block. Each
			// section keyword (page, bInit, bAff, bCmd, bGest) clears it, so any block left
			// unclosed in the previous section is dropped without an error.
			LinkedList<Bloc> blocs = new LinkedList<Bloc>();
			while((ligneStr = flux.readLine()) != null)
			{
				// The count includes blank lines, so error numbers match the 1-based line numbers
				// of the file.
				count++;	// Met à jour le numéro de ligne
				
				ligne = new Ligne(ligneStr);
				if (ligne.estNull())
				{
					// Si c'est une ligne vide, on l'ignore
				}
				else
				{
					// nbPara counts the parameters after the keyword. For example, "parent a b"
					// gives 2. para1 and para2 are fetched even when nbPara is smaller, so every
					// branch must check nbPara before using them.
					int nbPara = ligne.nbElements() - 1;
					String para1 = ligne.element(1);
					String para2 = ligne.element(2);
					
					if (ligne.est("page"))
					{
						blocs.clear();
						// The new page gets a default unnamed initial block, which becomes the
						// current block. A later bInit replaces it.
						page = new Page(new Id(para1));
						pages.add(page);
						
						bloc = new Bloc(Bloc.Type.INITIAL);
						blocs.add(bloc);							// Empile
						page.defBlocInitial(bloc);
					}
					else if (ligne.est("blocInitial") || ligne.est("bInit"))
					{
						// Si pas de page en cours, erreur
						if (!verifieNonNull("BlocInitial", count, page)) { return; }

						// Nouveau bloc initial
						blocs.clear();
						// Only named blocks are recorded in listeBlocs. Unnamed blocks can only be
						// reached through their page or their parent block.
						if (nbPara == 0) { bloc = new Bloc(Bloc.Type.INITIAL); }
						else { bloc = new Bloc(Bloc.Type.INITIAL, new Id(para1)); listeBlocs.add(bloc); }
						
						blocs.add(bloc);
						page.defBlocInitial(bloc);
					}
					else if (ligne.est("blocAffichage") || ligne.est("bAff"))
					{
						// Si pas de page en cours, erreur
						if (!verifieNonNull("BlocAffichage", count, page)) { return; }
						
						blocs.clear();
						if (nbPara == 0) { bloc = new Bloc(Bloc.Type.AFFICHAGE); }
						else { bloc = new Bloc(Bloc.Type.AFFICHAGE, new Id(para1)); listeBlocs.add(bloc); }
						
						blocs.add(bloc);							// Empile
						page.defBlocAffichage(bloc);
					}
					else if (ligne.est("blocCommande") || ligne.est("bCmd"))
					{
						// Si pas de page en cours, erreur
						if (!verifieNonNull("BlocCommande", count, page)) { return; }
						
						blocs.clear();
						if (nbPara == 0) { bloc = new Bloc(Bloc.Type.COMMANDE); }
						else { bloc = new Bloc(Bloc.Type.COMMANDE, new Id(para1)); listeBlocs.add(bloc); }
						
						blocs.add(bloc);							// Empile
						page.defBlocCommande(bloc);	
					}
					else if (ligne.est("blocGestion") || ligne.est("bGest"))
					{
						// Si pas de page en cours, erreur
						if (!verifieNonNull("BlocGestion", count, page)) { return; }
						
						blocs.clear();
						if (nbPara == 0) { bloc = new Bloc(Bloc.Type.GESTION); }
						else { bloc = new Bloc(Bloc.Type.GESTION, new Id(para1)); listeBlocs.add(bloc); }
						
						blocs.add(bloc);
						page.defBlocGestion(bloc);
					}
					else if (ligne.est("bloc"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("bloc", count, bloc)) { return; }
						
						// Ajoute le nouveau bloc
						Bloc nouveauBloc;
						if (nbPara == 0) { nouveauBloc = new Bloc(Bloc.Type.NORMAL); }
						else { nouveauBloc = new Bloc(Bloc.Type.NORMAL, new Id(para1)); listeBlocs.add(nouveauBloc); }
						
						// Met à jour l'ancien
						if (bloc != null) { bloc.ajoute(nouveauBloc); }
						
						// The nested block becomes current, so the following instructions go into
						// it until finBloc.
						bloc = nouveauBloc;
						blocs.add(bloc);
					}
					else if (ligne.est("execute") || ligne.est("exe"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("execute", count, bloc)) { return; }
						if (!verifieNbPara("execute", count, nbPara, 1)) { return; }
						bloc.ajoute(new InstrExecute(para1, count));
					}
					else if (ligne.est("sinon"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("sinon", count, bloc)) { return; }
						bloc.ajoute(new InstrSinon());
					}
					else if (ligne.est("finBloc") || ligne.est("fb"))
					{
						// This pops the stack, and the enclosing block becomes current. Closing
						// the section's top block leaves no current block, so any later
						// instruction fails as "outside a block" until a new section starts.
						bloc = fermeBloc(bloc, blocs, count);
					}
					else if (ligne.est("nbFois") || ligne.est("nb"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("NbFois", count, bloc)) { return; }
						
						// Si erreur de format dans le paramètre, erreur
						if (!verifieEntierPositif("NbFois", count, para1)) { return; }
						bloc.defNbFois(versEntier(para1));
					}
					else if (ligne.est("texte") || ligne.est("txt"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Texte", count, bloc)) { return; }
						
						bloc.ajoute(new InstrTexte(para1, false));
					}
					else if (ligne.est("texteLn") || ligne.est("txtLn"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("TexteLn", count, bloc)) { return; }
						
						bloc.ajoute(new InstrTexte(para1, true));
					}
					else if (ligne.est("pageDepart") || ligne.est("dep"))
					{
						// Cherche la page
						Page p = page(new Id(para1));
						// The lookup only sees pages already parsed, so pageDepart must come after
						// the page it names.
						if (p == null) { Erreur.erreur("Page de départ inexistante", count); fermeFlux(); return; }
						pageDepart = p;
					}
					else if (ligne.est("active"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Active", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrActive(true, count)); }
						else { bloc.ajoute(new InstrActive(new Id(para1), true, count)); }
					}
					else if (ligne.est("desactive"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Desactive", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrActive(false, count)); }
						else { bloc.ajoute(new InstrActive(new Id(para1), false, count)); }
					}
					else if (ligne.est("parent"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Parent", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrParent(count)); }
						else if (nbPara == 1) { bloc.ajoute(new InstrParent(new Id(para1), count)); }
						else { bloc.ajoute(new InstrParent(new Id(para1), new Id(para2), count)); }
					}
					else if (ligne.est("motCle") || ligne.est("mc"))
					{
						// Si pas de paramètre ou pas de bloc en cours, erreur
						if (!verifieNbPara("MotCle", count, nbPara, 1)) { return; }
						if (!verifieNonNull("MotCle", count, bloc)) { return; }
						
						bloc.ajoute(new InstrMotCle(new MotCle(para1), count));
					}
					else if (ligne.est("siVerbe") || ligne.est("si!Verbe"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVerbe/Si!Verbe", count, bloc)) { return; }
						// Every condition opens a SI block nested in the current one and pushes it
						// on the stack. The condition becomes its first instruction, so each si...
						// line needs its own finBloc.
						bloc = ajouteBlocSi(bloc, blocs);
						
						// ligne.est("siVerbe") is true for the plain form and false for
						// "si!Verbe". The same pattern picks the plain or negated form in every
						// si/si! pair below.
						bloc.ajoute(new InstrSiVerbe(para1, count, ligne.est("siVerbe")));
					}
					else if (ligne.est("siParent") || ligne.est("si!Parent"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiParent/Si!Parent", count, bloc)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						if (nbPara == 0) { bloc.ajoute(new InstrSiParent(count, ligne.est("siParent"))); }
						else if (nbPara == 1) { bloc.ajoute(new InstrSiParent(new Id(para1), count, ligne.est("siParent"))); }
						else { bloc.ajoute(new InstrSiParent(new Id(para1), new Id(para2), count, ligne.est("siParent"))); }
					}
					else if (ligne.est("siDejaLu") || ligne.est("si!DejaLu"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiDejaLu/Si!DejaLu", count, bloc)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						if (nbPara == 0) { bloc.ajoute(new InstrSiDejaLu(count, ligne.est("siDejaLu"))); }
						else { bloc.ajoute(new InstrSiDejaLu(new Id(para1), count, ligne.est("siDejaLu"))); }
					}
					else if (ligne.est("siPage") || ligne.est("si!Page"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiPage/Si!Page", count, bloc)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);

						if (nbPara == 0) { bloc.ajoute(new InstrSiPage(count, ligne.est("siPage"))); }
						else { bloc.ajoute(new InstrSiPage(new Id(para1), count, ligne.est("siPage"))); }
					}
					else if (ligne.est("siEtat") || ligne.est("si!Etat"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiEtat/Si!Etat", count, bloc)) { return; }
						if (!verifieNbPara("SiEtat/Si!Etat", count, nbPara, 1)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);

						if (nbPara == 1) { bloc.ajoute(new InstrSiEtat(para1, count, ligne.est("siEtat"))); }
						else { bloc.ajoute(new InstrSiEtat(new Id(para1), para2, count, ligne.est("siEtat"))); }
					}
					else if (ligne.est("siDans") || ligne.est("si!Dans"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiDans/Si!Dans", count, bloc)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						if (nbPara == 0) { bloc.ajoute(new InstrSiDans(count, ligne.est("siDans"))); }
						else { bloc.ajoute(new InstrSiDans(new Id(para1), count, ligne.est("siDans"))); }
					}
					else if (ligne.est("siActive") || ligne.est("si!Active"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiActive/Si!Active", count, bloc)) { return; }
						if (!verifieNbPara("SiActive/Si!Active", count, nbPara, 1)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiActive(new Id(para1), count, ligne.est("siActive")));
					}
					else if (ligne.est("SiVientDe") || ligne.est("Si!VientDe"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVientDe/Si!VientDe", count, bloc)) { return; }
						if (!verifieNbPara("SiVientDe/Si!VientDe", count, nbPara, 1)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVientDe(new Id(para1), count, ligne.est("siVientDe")));
					}
					else if (ligne.est("siVar="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar=", count, bloc)) { return; }
						if (!verifieNbPara("SiVar=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.EGAL));
					}
					else if (ligne.est("siVar!="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar!=", count, bloc)) { return; }
						if (!verifieNbPara("SiVar!=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.INEGAL));
					}
					else if (ligne.est("siVar<"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar<", count, bloc)) { return; }
						if (!verifieNbPara("SiVar<", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.INF));
					}
					else if (ligne.est("siVar>"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar>", count, bloc)) { return; }
						if (!verifieNbPara("SiVar>", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.SUP));
					}
					else if (ligne.est("siVar<="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar<=", count, bloc)) { return; }
						if (!verifieNbPara("SiVar<=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.INF_EGAL));
					}
					else if (ligne.est("siVar>="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVar>=", count, bloc)) { return; }
						if (!verifieNbPara("SiVar>=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVar(para1, para2, Variables.TypeCond.SUP_EGAL));
					}
					else if (ligne.est("siVars="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars=", count, bloc)) { return; }
						if (!verifieNbPara("SiVars=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.EGAL));
					}
					else if (ligne.est("siVars!="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars!=", count, bloc)) { return; }
						if (!verifieNbPara("SiVars!=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.INEGAL));
					}
					else if (ligne.est("siVars<"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars<", count, bloc)) { return; }
						if (!verifieNbPara("SiVars<", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.INF));
					}
					else if (ligne.est("siVars>"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars>", count, bloc)) { return; }
						if (!verifieNbPara("SiVars>", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.SUP));
					}
					else if (ligne.est("siVars<="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars<=", count, bloc)) { return; }
						if (!verifieNbPara("SiVars<=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.INF_EGAL));
					}
					else if (ligne.est("siVars>="))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SiVars>=", count, bloc)) { return; }
						if (!verifieNbPara("SiVars>=", count, nbPara, 2)) { return; }
						bloc = ajouteBlocSi(bloc, blocs);
						
						bloc.ajoute(new InstrSiVars(para1, para2, Variables.TypeCond.SUP_EGAL));
					}
					else if (ligne.est("affiche") || ligne.est("aff"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Affiche", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrAffiche(count)); }
						else { bloc.ajoute(new InstrAffiche(new Id(para1), count)); }
					}
					else if (ligne.est("changePage"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("ChangePage", count, bloc)) { return; }
						if (!verifieNbPara("ChangePage", count, nbPara, 1)) { return; }
						
						bloc.ajoute(new InstrChangePage(new Id(para1), true, false, count));
					}
					else if (ligne.est("sautPage"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SautPage", count, bloc)) { return; }
						if (!verifieNbPara("SautPage", count, nbPara, 1)) { return; }
						
						bloc.ajoute(new InstrChangePage(new Id(para1), false, false, count));
					}
					else if (ligne.est("changePageM"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("ChangePageM", count, bloc)) { return; }
						if (!verifieNbPara("ChangePageM", count, nbPara, 1)) { return; }
						
						bloc.ajoute(new InstrChangePage(new Id(para1), true, true, count));
					}
					else if (ligne.est("sautPageM"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("SautPageM", count, bloc)) { return; }
						if (!verifieNbPara("SautPageM", count, nbPara, 1)) { return; }
						
						bloc.ajoute(new InstrChangePage(new Id(para1), false, true, count));
					}
					else if (ligne.est("synonyme") || ligne.est("syno"))
					{
						if (!verifieNbPara("Synonyme", count, nbPara, 1)) { return; }
						
						synonyme.ajoute(para1);
					}
					else if (ligne.est("efface"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Efface", count, bloc)) { return; }
						
						bloc.ajoute(new InstrEfface());
					}
					else if (ligne.est("retourAff"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("RetourAff", count, bloc)) { return; }
						bloc.ajoute(new InstrRetour(true));
					}
					else if (ligne.est("retour"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Retour", count, bloc)) { return; }
						
						bloc.ajoute(new InstrRetour(false));
					}
					else if (ligne.est("etat"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Etat", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrEtat(count)); }
						else if (nbPara == 1) { bloc.ajoute(new InstrEtat(para1, count)); }
						else { bloc.ajoute(new InstrEtat(new Id(para1), para2, count)); }
					}
					else if (ligne.est("pagePoubelle"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("PagePoubelle", count, bloc)) { return; }
						if (nbPara == 0) { bloc.ajoute(new InstrPagePoubelle(count)); }
						else { bloc.ajoute(new InstrPagePoubelle(new Id(para1), count)); }
					}
					else if (ligne.est("toujoursAff") || ligne.est("!toujoursAff"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("toujoursAff", count, bloc)) { return; }
						if (nbPara == 0) { bloc.ajoute(new InstrToujoursAff(ligne.est("toujoursAff"), count)); }
						else { bloc.ajoute(new InstrToujoursAff(new Id(para1), ligne.est("toujoursAff"), count)); }
					}
					else if (ligne.est("toujoursCmd") || ligne.est("!toujoursCmd"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("toujoursCmd", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrToujoursCmd(ligne.est("toujoursCmd"), count)); }
						else { bloc.ajoute(new InstrToujoursCmd(new Id(para1), ligne.est("toujoursCmd"), count)); }
					}
					else if (ligne.est("var"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Var", count, bloc)) { return; }
						if (!verifieNbPara("Var", count, nbPara, 2)) { return; }
						
						bloc.ajoute(new InstrVar(para1, para2));
					}
					else if (ligne.est("+var") || ligne.est("-var"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("+var/-var", count, bloc)) { return; }
						if (!verifieNbPara("+var/-var", count, nbPara, 2)) { return; }
						
						bloc.ajoute(new InstrAjouteVar(para1, para2, ligne.est("+var")));
					}
					else if (ligne.est("+vars") || ligne.est("-vars"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("+vars/-var", count, bloc)) { return; }
						if (!verifieNbPara("+vars/-vars", count, nbPara, 2)) { return; }
						
						bloc.ajoute(new InstrAjouteVars(para1, para2, ligne.est("+vars")));
					}
					else if (ligne.est("mode"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("mode", count, bloc)) { return; }
						if (!verifieNbPara("mode", count, nbPara, 1)) { return; }
						if (!verifieEntierPositif("mode", count, para1)) { return; }
						
						bloc.ajoute(new InstrMode(versEntier(para1), count));
					}
					else if (ligne.est("fond") || ligne.est("couleur"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("Couleur/fond", count, bloc)) { return; }
						if (!verifieNbPara("Couleur/fond", count, nbPara, 1)) { return; }
						// versCouleur reports its own error and closes the stream. A null result
						// only means parsing must stop.
						Color c = versCouleur("Couleur/fond", count, para1);
						if (c == null) { return; }
						
	
						bloc.ajoute(new InstrCouleur(c, ligne.est("couleur")));
					}
					else if (ligne.est("fonte"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("fonte", count, bloc)) { return; }
						if (!verifieNbPara("fonte", count, nbPara, 2)) { return; }
						if (!verifieEntierPositif("fonte", count, para1)) { return; }
						if (!verifieEntierPositif("fonte", count, para2)) { return; }
						
						bloc.ajoute(new InstrPolice(versEntier(para1), versEntier(para2), count));
					}
					else if (ligne.est("copieVars"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("copieVars", count, bloc)) { return; }
						if (!verifieNbPara("CopieVars", count, nbPara, 2)) { return; }
						
						bloc.ajoute(new InstrCopieVars(para1, para2));
					}
					else if (ligne.est("affichage"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("affichage", count, bloc)) { return; }

						bloc.ajoute(new InstrAffichage());
					}
					else if (ligne.est("image"))
					{
						// Si pas de bloc en cours, erreur
						if (!verifieNonNull("image", count, bloc)) { return; }
						
						if (nbPara == 0) { bloc.ajoute(new InstrImage(count)); }
						else { bloc.ajoute(new InstrImage(para1, count)); }
					}
					else
					{
						// An unknown keyword aborts the whole load, not just this line.
						Erreur.erreur("Instruction non reconnue:\n" + ligne.instruction(), count);
						fermeFlux();
						return;
					}
				}
			}
		}
		catch (Exception e) { Erreur.erreur("Problème lors de la lecture du fichier"); }
		
		// Ferme le flux
		fermeFlux();
		
		// Vérifie la cohérence du livre
		valide = debug();
	}
	
	/**
	 * The SI block is attached to the current block before it is pushed, so it runs in place among
	 * the parent's instructions. The returned block must replace the caller's current block.
	 */
	private Bloc ajouteBlocSi(Bloc bloc, LinkedList<Bloc> blocs)
	{
		Bloc nouveauBloc = new Bloc(Bloc.Type.SI);
		bloc.ajoute(nouveauBloc);
		bloc = nouveauBloc;
		blocs.add(bloc);
		
		return bloc;
	}
	
	/**
	 * Calling this with an empty stack returns null and reports nothing, so an extra finBloc is
	 * not an error. The bloc and count parameters are not used.
	 */
	public Bloc fermeBloc(Bloc bloc, LinkedList<Bloc> blocs, int count)
	{
		// Aucun bloc ouvert
		if (blocs.size() == 0) { return null; }
		
		blocs.removeLast();
		if (blocs.size() == 0) { return null; }
		
		return blocs.getLast();
	}
	
	private void fermeFlux()
	{
		if (flux == null) { return; }
		
		// Ferme le flux
		try
		{
			// The zip and the reader wrap the same file stream, so both are closed. Close errors
			// are ignored, so this can be called on any error path.
			if (zip != null) { zip.closeEntry(); zip.close(); }
			flux.close();
		}
		catch (Exception e) { };
	}

	// Vérifie qu'une page n'est pas nulle
	private boolean verifieNonNull(String s, int c, Page p)
	{
		// Si pas de page en cours, erreur
		if (p == null) { Erreur.erreur("Instruction '" + s + "' en dehors d'une page", c); fermeFlux(); return false; }
		
		return true;
	}
	
	/**
	 * All these check helpers report the error and close the stream themselves, so callers only
	 * need to return when they get false.
	 */
	private boolean verifieNonNull(String s, int c, Bloc b)
	{
		// Si pas de bloc en cours, erreur
		if (b == null) { Erreur.erreur("Instruction '" + s + "' en dehors d'un bloc", c); fermeFlux(); return false; }
		
		return true;
	}
	
	// Vérifie qu'il y a au moins min paramètres
	private boolean verifieNbPara(String s, int ligne, int nb, int min)
	{
		// Si pas assez de paramètres, erreur
		if (nb < min) { Erreur.erreur("L'instruction '" + s + "' exige au moins " + min + " paramètre(s)", ligne); fermeFlux(); return false; }
		
		return true;
	}
	
	// Vérifie que son paramètre est un entier positif, sinon c'est une erreur
	private boolean verifieEntierPositif(String s, int ligne, String para)
	{
		try
		{
			int i = Integer.parseInt(para);
			if (i < 0) { throw new NumberFormatException(); }
		}
		catch (Exception e) { Erreur.erreur("L'instruction '" + s + "' attend un entier positif en paramètre", ligne);  fermeFlux(); return false; }
		
		return true;
	}
	
	// Convertit en nombre entier une String
	private int versEntier(String s)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch (Exception e) { }
		
		return 0;
	}
	
	// Convertit une String en couleur
	private Color versCouleur(String s, int ligne, String para)
	{
		StringTokenizer tok = new StringTokenizer(para, "/");
		// Si les paramètres ne sont pas bons pour les couleurs, c'est une erreur
		if (tok.countTokens() != 3) { Erreur.erreur("L'instruction '" + s + "' doit avoir trois pramètres couleurs R/V/B", ligne); fermeFlux(); return null; }
		int r = versEntier(tok.nextToken());
		int v = versEntier(tok.nextToken());
		int b = versEntier(tok.nextToken());
		if (r <= 255 && v <= 255 && b <= 255 && r >= 0 && v >= 0 && b >= 0) { return new Color(r, v, b); }
		Erreur.erreur("Mauvaise plage de couleur (0-255 pour '" + s + "'", ligne); fermeFlux(); return null;
	}
	
	
	/********************************************/

	public boolean commence()
	{
		// All initial blocks run before the first display, inactive pages included, so they can
		// set up state that the start page reads.
		if (!valide) { return false; }
		
		// Exécute tous les blocs initiaux de toutes les pages
		executeBlocInitial();
		
		// Déclare la page en cours
		pageEnCours = pageDepart;
		
		// Exécute celui de la page de départ
		executeBlocAffichage(pageEnCours);
		
		return true;
	}

	public void executeBlocAffichage(Page page)
	{
		// Active toujoursAff pages are displayed first, in file order, and only then the requested
		// page.
		for (Page p : pages)
		{
			if (p.toujoursAff() && p.active()) { executeBlocAffichageCascade(p); }
		}
		executeBlocAffichageCascade(page);
	}
	private void executeBlocAffichageCascade(Page page)
	{
		if (page.active())
		{
			// Traite tout de suite la page donnée
			page.blocAffichage().execute(this, page);
			
			for (Page p : pages)
			{
				// Traite les enfants en cascade, si leur parent n'est pas eux-mêmes
				if (p != page && p.parent() != p && p.parent() != null && p.parent() == page && !p.toujoursAff()) { executeBlocAffichageCascade(p); }
				
			}
		}
		
		// Met à jour la variable déjà lue
		page.defDejaLu();
	}

	public void executeBlocCommande(Page page, Commande cmd)
	{
		// Exécute le bloc commande d'après la page et la commande
		// Il faut remonter la liste de parent
		// Exécute tout de suite le premier toujoursCmd ciblé, si il y en a
		commande = cmd;
		for (Page p : pages)
		{
			// The first active toujoursCmd page targeted by the command, in file order, takes the
			// command alone. The normal search and the garbage page are skipped.
			if (p.active() && cmd.estCible(p) && p.toujoursCmd()) { p.blocCommande().execute(this, p); return; }
		}
		
		// Sinon, cherche la page cible de la commande
		if (!executeBlocCommandeCascade(page, cmd))
		{
			// Si l'action pas trouvée et page poubelle définie, on l'exécute
			if (pagePoubelle != null) { pagePoubelle.blocCommande().execute(this, page); }
		}
	}
	private boolean executeBlocCommandeCascade(Page page, Commande cmd)
	{
		if (page.active())
		{
			// Si la page est la cible ou si c'est la page en cours et la cible nulle, c'est bon
			if (cmd.estCible(page) || (pageEnCours == page && cmd.cibleEstNull()))
			{
				page.blocCommande().execute(this, page);
				return true;
			}
		
			
			for (Page p : pages)
			{
				if (p.parent() != p && p.parent() != null && p.parent() == page)
				{
					if (executeBlocCommandeCascade(p, cmd)) { return true; }
				}
			}
		}
		return false;
	}

	public void executeBlocGestion()
	{
		// Exécute tous les blocs de gestion ds toutes les pages actives
		for (Page p : pages) { if (p.active()) { p.blocGestion().execute(this, p); } }
	}

	public void executeBlocInitial()
	{
		// Exécute tous les blocs initiaux de toutes les pages
		for (Page p : pages) { p.blocInitial().execute(this, p); }
	}

	public Page page(Id i)
	{
		// Retourne la page correspondant à l'id donné, si elle existe, null sinon
		for (Page p : pages) { if (p.id().est(i)) { return p; } }
		
		return null;
	}
	// Retourne la page en cours
	public Page page() { return pageEnCours; }

	// Effectue une vérification du livre avant la lecture
	// Si un problème est trouvé, un message d'erreur est généré, puis false est retourné
	public boolean debug()
	{
		// The check stops at the first failing page. A book without a start page is never valid.
		if (pageDepart == null) { Erreur.erreur("Pas de définition de page de départ"); return false; };
		for (Page p : pages) { if (!p.debug(this)) { return false; } }
		return true;
	}
	
	// Méthode de défintion de la commande
	public void defCommande(Commande c) { commande = c; }
	
	// méthode de définition de la page en cours
	public void defPageEnCours(Page p)
	{
		// The page being left is kept for pagePrecedente().
		pagePrecedente = pageEnCours;
		pageEnCours = p;
	}
	
	// méthodes de définition de l'affichage à faire et de la page poubelle
	public void defAffichageAFaire(boolean b) { affichageAFaire = b; }
	public void defPagePoubelle(Page p) { pagePoubelle = p; }
	
	// méthode de définition de la page globale
	public void defPageGlobale(Page p) { pageGlobale = p; }

	/********************************************/
	
	public Synonyme synonyme() { return synonyme; }
	public boolean valide() { return valide; }
	public Commande commande() { return commande; }
	/**
	 * These return the lists themselves, so changes made by callers affect this book.
	 */
	public LinkedList<Page> pileRetour() { return pileRetour; }
	public boolean affichageAFaire() { return affichageAFaire; }
	public Variables variables() { return variables; }
	public Page pagePrecedente() { return pagePrecedente; }
	public String cheminImage() { return cheminImage; }
	public LinkedList<String> listeImage() { return listeImage; }
	public LinkedList<Bloc> listeBlocs() { return listeBlocs; }
} // Fin de la classe Livre
